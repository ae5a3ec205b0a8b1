package bizrules.binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import xmldoc.ElementReference;

/**
 * Binds an element (or one of its attributes) to a named property or handler of a target object.
 * For a value binding the name is a property: "iREnvelope" calls setIREnvelope, only the first
 * letter being upper-cased. The setter's parameter type selects what it gets: Attribute[] and
 * ElementReference at the element's start, String (the element's text, or the attribute's value
 * when the binding names an attribute) at its end for an element. For an error binding the name
 * is the handler method, taking a DocumentError and returning boolean.
 */
public class ElementBinding {

	private final ElementReference elementReference;
	private final String attributeName;
	private final String name;
	private final Object target;
	private final Map<Class<?>, Method> setters = new HashMap<Class<?>, Method>();

	public ElementBinding(ElementReference elementReference, String attributeName, String name, Object target) {
		this.elementReference = elementReference;
		this.attributeName = attributeName;
		this.name = name;
		this.target = target;
	}

	public ElementReference getElementReference() {
		return elementReference;
	}

	/**
	 * The attribute whose value is bound, or null when the element itself is.
	 */
	public String getAttributeName() {
		return attributeName;
	}

	public String getName() {
		return name;
	}

	public Object getTarget() {
		return target;
	}

	/**
	 * The public one-argument method of the target called name (or set + name for a property)
	 * whose parameter takes the given type, or null.
	 */
	public Method findMethod(boolean property, Class<?> argumentType) {
		return findMethod(target, property ? "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1) : name,
				argumentType);
	}

	/**
	 * The public one-argument method of the target with that name whose parameter takes the given
	 * type, or null.
	 */
	public static Method findMethod(Object target, String methodName, Class<?> argumentType) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterTypes().length == 1
					&& method.getParameterTypes()[0].isAssignableFrom(argumentType)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Calls the setter that takes String, Attribute[] or ElementReference, if the target has one.
	 *
	 * @return true if a setter was called
	 */
	public boolean setValue(Class<?> type, Object value) {
		if (!setters.containsKey(type)) {
			setters.put(type, findMethod(true, type));
		}
		Method setter = setters.get(type);
		if (setter == null) {
			return false;
		}
		invoke(setter, target, value);
		return true;
	}

	/**
	 * Calls a bound method, passing on what it throws unwrapped.
	 */
	public static Object invoke(Method method, Object target, Object argument) {
		try {
			return method.invoke(target, argument);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return elementReference + (attributeName != null ? "/@" + attributeName : "") + " -> "
				+ target.getClass().getSimpleName() + "." + name;
	}
}
