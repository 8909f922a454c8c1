package unnamed;

import com.library.project.m.model.TJContentAdapter;

/** Response content: the tabs of a house report for a period (/v1/getbusinesssummary). No screen reads its fields yet. */
public class ReportTabModel extends TJContentAdapter {
}
