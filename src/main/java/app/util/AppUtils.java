/*
 * Subclasses ProjectUtils and adds nothing, so it offers only ProjectUtils members.
 */
package app.util;

import com.syvero.project.utils.ProjectUtils;

public class AppUtils extends ProjectUtils {
}
