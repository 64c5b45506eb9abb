/*
 * Turns a JSON report string into a wrapper whose map is the ANSWER object and whose list holds
 * one GenericEntity per element of that object's List array.
 */
package com.syvelio.report.data;

import com.syvelio.jsonmessage.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportWrapper extends GenericWrapper {
	ArrayList<GenericEntity> list;

	private static final long serialVersionUID = -5219246083749676412L;

	/**
	 * Reads the field directly, so unlike getMap it can return null after setMap(null).
	 */
	public HashMap<String, Object> getInfo()
	{
		return map;
	}

	public ArrayList<GenericEntity> getList() {
		if (list == null)
			list = new ArrayList<GenericEntity>();
		return list;
	}

	public void setList(ArrayList<GenericEntity> list) {
		this.list = list;
	}

	public String toString() {
		String result = super.toString() + ",list:";
		for (GenericEntity entity : getList())
			result += entity + ",";
		return result;
	}

	/**
	 * A null report gives null; otherwise the JSON must carry an ANSWER map, which the getClass
	 * call below already needs to be non-null.
	 */
	public static ReportWrapper wrap(String report)
	{
		if (report == null)
			return null;

		HashMap<String, Object> result = JsonUtils.convertJSONToHashmap(report);

		System.out.println("result:" + result);
		System.out.println("ANSWER:" + result.get("ANSWER").getClass());

		result = (HashMap<String, Object>) result.get("ANSWER");

		ReportWrapper wrapper = new ReportWrapper();

		if (result.get("List") != null)
			for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) result
					.get("List"))
			{
				GenericEntity entity = new GenericEntity();
				wrapper.getList().add(entity);
				entity.setAttr(map);
			}

		wrapper.setMap(result);
		return wrapper;
	}

}
