package bizrules;

import bizrules.binding.DocumentEventBinding;
import bizrules.binding.ElementBinding;
import bizrules.binding.EventBinder;
import bizrules.binding.ValueBinder;

import java.util.List;

import processingError.NullErrorCollector;
import processingError.ProcessingErrorCollector;

/**
 * Base of element processors and business rules. Subclasses declare their bindings in
 * initializeValueBindings() and initializeEventBindings(), which the validator calls after
 * construction; each binding applies in every namespace of getApplicableNamespaces().
 */
public abstract class AbstractElementProcessor implements ElementProcessor {

	private final ValueBinder valueBinder = new ValueBinder(null, this);

	private final EventBinder eventBinder = new EventBinder(this);

	private ProcessingErrorCollector errorCollector = NullErrorCollector.instance();

	protected abstract void initializeValueBindings();

	protected abstract void initializeEventBindings();

	/**
	 * Null entries are skipped.
	 */
	protected abstract String[] getApplicableNamespaces();

	protected ValueBinder getValueBinder() {
		return valueBinder;
	}

	protected EventBinder getEventBinder() {
		return eventBinder;
	}

	public ProcessingErrorCollector getErrorCollector() {
		return errorCollector;
	}

	public void setErrorCollector(ProcessingErrorCollector errorCollector) {
		this.errorCollector = errorCollector;
	}

	public void initialize() {
		initializeValueBindings();
		initializeEventBindings();
	}

	public List<ElementBinding> getValueBindings() {
		return valueBinder.getBindings(getApplicableNamespaces());
	}

	public List<DocumentEventBinding> getEventBindings() {
		return eventBinder.getBindings(getApplicableNamespaces());
	}
}
