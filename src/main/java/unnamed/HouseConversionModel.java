package unnamed;

import com.library.project.m.model.TJContentAdapter;

/** Response content: the conversion figures of a house for a period (/v1/gethouseconversionsummary). No screen reads its fields yet. */
public class HouseConversionModel extends TJContentAdapter {
}
