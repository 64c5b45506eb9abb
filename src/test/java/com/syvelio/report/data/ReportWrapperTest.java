/*
 * Checks three parts of ReportWrapper: wrap turns an ANSWER JSON text into a wrapper whose values
 * and rows are plain maps and lists, the error text is built from message lookups, and toDate
 * accepts one date pattern only.
 */
package com.syvelio.report.data;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class ReportWrapperTest {

	@Test
	public void wrapMakesARowForEachListElement() {
		ReportWrapper wrapper = ReportWrapper.wrap("{\"ANSWER\":{\"reportName\":\"r\",\"List\":["
				+ "{\"name\":\"a\",\"value\":{\"x\":[1,2]}},{\"name\":\"b\",\"value\":null}]}}");
		assertEquals(2, wrapper.getList().size());
		assertEquals("r", wrapper.get("reportName"));
		HashMap row = (HashMap) ((List) wrapper.get("List")).get(0);
		assertEquals(Arrays.asList(1, 2), ((HashMap) row.get("value")).get("x"));
		// The expected text ends with list: and then each row's map followed by a comma.
		assertTrue(wrapper.toString().endsWith("list:{name=a, value={x=[1, 2]}},{name=b, value=null},"));
		assertNull(ReportWrapper.wrap(null));
	}

	@Test
	public void errorTextLooksUpTheErrorAndEachDetailKey() {
		ReportWrapper wrapper = new ReportWrapper();
		wrapper.setErrorText("report.failed");
		assertEquals("Report failed", wrapper.getErrorText());
		wrapper.setErrorDetail("dropped,accountNo,1001,unknown.key");
		// The text is set again after the detail; the expected value shows the first detail item
		// dropped and the rest read in pairs, accountNo looked up as Account with 1001, and
		// unknown.key left unresolved with null.
		wrapper.setErrorText("report.failed");
		assertEquals("Report failed,Account:1001,unknown.key:null", wrapper.getErrorText());
	}

	@Test
	public void toDateParsesOnlyTheReportPattern() {
		ReportWrapper wrapper = new ReportWrapper();
		// GregorianCalendar counts months from 0, so 0 is January.
		assertEquals(new GregorianCalendar(2026, 0, 31, 13, 5, 9).getTime(), wrapper.toDate("2026-01-31 13:05:09.0"));
		assertNull(wrapper.toDate("31/01/2026"));
	}
}
