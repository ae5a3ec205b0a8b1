package bizrules;

import bizrules.binding.DocumentEventBinding;
import bizrules.binding.ElementBinding;

import java.util.List;

import processingError.ProcessingErrorCollector;

/**
 * Something the document validator drives through value and event bindings while it reads a
 * document. The validator hands it the error collector, then calls initialize() once before it
 * reads the bindings.
 */
public interface ElementProcessor {

	public ProcessingErrorCollector getErrorCollector();

	public void setErrorCollector(ProcessingErrorCollector errorCollector);

	public void initialize();

	public List<ElementBinding> getValueBindings();

	public List<DocumentEventBinding> getEventBindings();
}
