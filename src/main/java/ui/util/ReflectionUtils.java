/*
 * Reads and writes fields by name through reflection, making private ones accessible; every
 * failure prints its stack trace instead of throwing.
 */
package ui.util;

import java.lang.reflect.Field;

public class ReflectionUtils {

	public static final long serialVersionUID = 4056160057351324726L;

	public static <T> T setField(T obj, String fieldName, Object value) {
		try {
			// getDeclaredField looks only at the runtime class itself, so inherited fields are not
			// found.
			Field f = obj.getClass().getDeclaredField(fieldName);
			f.setAccessible(true);
			f.set(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned whether or not the write succeeded.
		return obj;
	}

	public static String getFieldString(Object obj, String fieldName) {
		Object field = getField(obj, fieldName);
		if (field == null) {
			// Null covers both a failed lookup and a field whose value is null.
			return null;
		} else {
			return field.toString();
		}

	}

	public static Boolean getFieldBoolean(Object obj, String fieldName) {
		try {
			Field field = obj.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.getBoolean(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object getField(Object obj, String fieldName) {
		try {
			Field f = obj.getClass().getDeclaredField(fieldName);
			f.setAccessible(true);
			return f.get(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
