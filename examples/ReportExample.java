/*
 * Fills one field map with a WSDL address (the first argument, else a loopback default), account
 * 1001 and a year of insertion dates, then runs the accountStatement report through GenericReport
 * and prints the result as JSON and as a wrapper.
 */
import com.syvelio.report.GenericReport;

import java.util.HashMap;

/**
 * Runs one report against the service whose WSDL is given as the first argument.
 */
public class ReportExample {

	public static void main(String[] args) {
		HashMap<String, Object> fields = new HashMap<String, Object>();
		fields.put("wsdl", args.length > 0 ? args[0] : "http://localhost:7001/ReportService/ReportService?wsdl");
		fields.put(GenericReport.AccountNo, "1001");
		fields.put(GenericReport.FromInsDate, "2026-01-01 00:00:00.0");
		fields.put(GenericReport.ToInsDate, "2026-12-31 00:00:00.0");

		System.out.println("JSON: " + GenericReport.executeReportJson("accountStatement", 1, 20, fields));
		System.out.println("Wrapped: " + GenericReport.executeReportWrapped("accountStatement", 1, 20, fields));
	}
}
