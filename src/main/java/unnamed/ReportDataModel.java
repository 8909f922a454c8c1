package unnamed;

import com.library.project.m.model.TJContentAdapter;

/** Response content: the figures of one report tab for a house and period (/v1/gettabdatalist). No screen reads its fields yet. */
public class ReportDataModel extends TJContentAdapter {
}
