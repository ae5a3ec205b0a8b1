/*
 * Collects class names under a package by asking the class loader for every resource at the
 * package's path. File roots are walked folder by folder and jar roots are scanned entry by entry;
 * each name is then loaded, and the ones that fit the requested type are instantiated. The names
 * go into a TreeSet, so a class found under two roots is kept once and instances are made in
 * lexical class-name order. Any failure while listing, loading or constructing ends the whole scan
 * with an IllegalStateException.
 */
package com.gsl.docValidator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package and its sub-packages on the classpath, in folders and jars.
 */
public final class PackageScanner {

	private PackageScanner() {
	}

	/**
	 * A new instance of each public concrete class of the type, with a public no-argument
	 * constructor, in the package or below it, in class name order.
	 */
	public static <T> List<T> instantiate(String packageName, Class<T> type) {
		// The thread's context loader is tried first because its classpath may differ from this
		// class's; a thread can have none, hence the fallback.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = PackageScanner.class.getClassLoader();
		}
		List<T> result = new ArrayList<T>();
		try {
			for (String className : findClassNames(loader, packageName)) {
				// Loading without initialising keeps the static initialisers of rejected
				// candidates from running; a kept class is initialised by newInstance.
				Class<?> candidate = Class.forName(className, false, loader);
				int modifiers = candidate.getModifiers();
				if (type.isAssignableFrom(candidate) && Modifier.isPublic(modifiers)
						&& !Modifier.isAbstract(modifiers) && !candidate.isInterface() && hasPublicNoArgConstructor(candidate)) {
					result.add(type.cast(candidate.newInstance()));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load the classes of package " + packageName, e);
		}
		return result;
	}

	private static boolean hasPublicNoArgConstructor(Class<?> candidate) {
		for (Constructor<?> constructor : candidate.getConstructors()) {
			// getConstructors lists public constructors only, so a match here is a public
			// no-argument one.
			if (constructor.getParameterTypes().length == 0) {
				return true;
			}
		}
		return false;
	}

	private static TreeSet<String> findClassNames(ClassLoader loader, String packageName) throws IOException {
		String path = packageName.replace('.', '/');
		TreeSet<String> names = new TreeSet<String>();
		Enumeration<URL> roots = loader.getResources(path);
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if ("file".equals(root.getProtocol())) {
				// The URL path is percent-encoded, so a folder with a space (%20) must be decoded
				// before a File can find it.
				addFolder(new File(URLDecoder.decode(root.getPath(), "UTF-8")), packageName, names);
			} else if ("jar".equals(root.getProtocol())) {
				JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
				Enumeration<JarEntry> entries = jar.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// The trailing slash keeps a sibling such as com/a/bc out when scanning
					// com/a/b; deeper entries match, which takes in sub-packages.
					if (name.startsWith(path + "/")) {
						addClassName(name.replace('/', '.'), names);
					}
				}
			}
		}
		return names;
	}

	private static void addFolder(File folder, String packageName, TreeSet<String> names) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					addFolder(file, packageName + "." + file.getName(), names);
				} else {
					addClassName(packageName + "." + file.getName(), names);
				}
			}
		}
	}

	/**
	 * Nested and anonymous classes are left out.
	 */
	private static void addClassName(String fileName, TreeSet<String> names) {
		if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
			names.add(fileName.substring(0, fileName.length() - ".class".length()));
		}
	}
}
