package bizrules;

import bizrules.binding.ElementBinding;
import bizrules.binding.ErrorBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xmldoc.DocumentError;
import xmldoc.ElementReference;
import xmldoc.SimpleElementReference;

/**
 * Base of every business rule. At the end of each element named by getInvocationPoints(), in an
 * applicable namespace, the validator calls processRule() if isActive() is true then. Value, event
 * and error bindings are delivered whatever isActive() returns.
 */
public abstract class AbstractBusinessRule extends AbstractElementProcessor {

	private final ErrorBinder errorBinder = new ErrorBinder(this);

	private String ruleName;

	/**
	 * The subcodes this rule raises, including the schema subcodes its default handleError takes
	 * over. May be null.
	 */
	public abstract String[] getSubcodes();

	/**
	 * XPaths of the elements at whose end the rule runs. May be null.
	 */
	protected abstract String[] getInvocationPoints();

	public abstract void processRule();

	public abstract boolean isActive();

	protected void initializeErrorBindings() {
	}

	protected ErrorBinder getErrorBinder() {
		return errorBinder;
	}

	protected void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	/**
	 * The name set by setRuleName, otherwise the simple class name.
	 */
	public String getRuleName() {
		return ruleName != null ? ruleName : getClass().getSimpleName();
	}

	@Override
	public void initialize() {
		super.initialize();
		initializeErrorBindings();
	}

	public List<ElementBinding> getErrorBindings() {
		return errorBinder.getBindings(getApplicableNamespaces());
	}

	public List<ElementReference> getInvocationReferences() {
		List<ElementReference> result = new ArrayList<ElementReference>();
		String[] points = getInvocationPoints();
		String[] namespaces = getApplicableNamespaces();
		if (points != null && namespaces != null) {
			for (String namespace : namespaces) {
				if (namespace != null) {
					for (String point : points) {
						result.add(SimpleElementReference.makeReference(namespace, point));
					}
				}
			}
		}
		return result;
	}

	/**
	 * Default error handler: takes over a schema error whose subcode this rule declares, raising
	 * it again as this rule's error with the same subcode and value, and returns true. Any other
	 * error is passed on (false) and reported under its XPath.
	 */
	public boolean handleError(DocumentError documentError) {
		String[] subcodes = getSubcodes();
		if (subcodes != null && Arrays.asList(subcodes).contains(documentError.getSubCode())) {
			BusinessRuleError error = raiseError(documentError.getSubCode(), documentError.getValueInError());
			error.setOriginalError(documentError);
			error.setLocation(documentError.getLocation());
			error.setXPathLocation(documentError.getXPathLocation());
			return true;
		}
		return false;
	}

	/**
	 * Adds an error of this rule to the error collector, tagged with the collector's extra info.
	 */
	protected BusinessRuleError raiseError(String subCode, Object valueInError) {
		BusinessRuleError error = new BusinessRuleError(getRuleName(), subCode, valueInError);
		error.setExtraInfo(getErrorCollector().getErrorExtraInfo());
		getErrorCollector().addError(error);
		return error;
	}

	protected BusinessRuleError raiseError(String subCode) {
		return raiseError(subCode, null);
	}
}
