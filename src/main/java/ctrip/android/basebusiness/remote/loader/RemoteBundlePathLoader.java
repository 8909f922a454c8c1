/*
 * Both methods reach the loader's private pathList through findField and findMethod. They build
 * new elements with pathList's own factory methods and write them back into its fields.
 * installBundleDexs merges the new dex elements through expandArray. addNativeLibDir puts the
 * folder first in the app's list and rebuilds the native path elements from the app folders
 * followed by the system ones. The fields are replaced in place, so lookups through the loader
 * after the call see the change.
 */
package ctrip.android.basebusiness.remote.loader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adds a downloaded bundle's code and native libraries to an app class loader (a
 * BaseDexClassLoader), by extending its DexPathList: the dex elements, and the native library
 * folders and their path elements.
 */
public class RemoteBundlePathLoader {

    /**
     * Adds the dex file to the loader's dex elements, in front of the app's own when first is
     * true, after them otherwise; optimized output goes to optimizedDir.
     */
    public static void installBundleDexs(ClassLoader loader, File optimizedDir, File dexFile, boolean first) throws Exception {
        Object pathList = findField(loader, "pathList").get(loader);
        List<File> files = new ArrayList<>();
        files.add(dexFile);
        List<IOException> suppressed = new ArrayList<>();
        // The lookup needs this exact four-parameter signature; without it, NoSuchMethodException
        // is thrown and nothing changes.
        Method makeElements = findMethod(pathList, "makeDexElements", List.class, File.class, List.class, ClassLoader.class);
        Object[] added = (Object[]) makeElements.invoke(pathList, files, optimizedDir, suppressed, loader);
        // makeDexElements collects IOExceptions in the list instead of throwing. The first one is
        // thrown here, before any merge, so a dex that fails to load leaves dexElements as it was.
        if (!suppressed.isEmpty()) {
            throw suppressed.get(0);
        }
        expandArray(pathList, "dexElements", added, first);
    }

    /** Adds a folder of native libraries, searched before the app's own. */
    public static void addNativeLibDir(ClassLoader loader, String nativeLibDir) throws Exception {
        Object pathList = findField(loader, "pathList").get(loader);
        File dir = new File(nativeLibDir);
        @SuppressWarnings("unchecked")
        List<File> dirs = (List<File>) findField(pathList, "nativeLibraryDirectories").get(pathList);
        // File equality compares paths, so adding the same folder twice changes nothing the second
        // time.
        if (dirs.contains(dir)) {
            return;
        }
        dirs.add(0, dir);
        // The path elements are rebuilt from a copy holding the app folders, the new one first,
        // then the system folders, and replace the old value whole.
        List<File> all = new ArrayList<>(dirs);
        @SuppressWarnings("unchecked")
        Collection<File> systemDirs = (Collection<File>) findField(pathList, "systemNativeLibraryDirectories").get(pathList);
        all.addAll(systemDirs);
        Method makePathElements = findMethod(pathList, "makePathElements", List.class);
        Object elements = makePathElements.invoke(pathList, all);
        findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
    }

    private static void expandArray(Object owner, String fieldName, Object[] extra, boolean first) throws Exception {
        Field field = findField(owner, fieldName);
        Object[] original = (Object[]) field.get(owner);
        // The new array takes the component type of the original so the field can hold it. With
        // two original elements and one extra, first true gives [extra, o0, o1], and false gives
        // [o0, o1, extra].
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extra.length);
        if (first) {
            System.arraycopy(extra, 0, combined, 0, extra.length);
            System.arraycopy(original, 0, combined, extra.length, original.length);
        } else {
            System.arraycopy(original, 0, combined, 0, original.length);
            System.arraycopy(extra, 0, combined, original.length, extra.length);
        }
        field.set(owner, combined);
    }

    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        // The search starts at the runtime class and climbs to Object; the first declared match
        // wins and is made accessible, so private fields of superclasses are found.
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in " + instance.getClass());
    }

    private static Method findMethod(Object instance, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name + " in " + instance.getClass());
    }
}
