/*
 * Serializable holder of a string-keyed map plus a resolved error text, with helpers for
 * subclasses. Every accessor goes through getMap, which recreates the map if it was set to null.
 * The error text is looked up in a messages properties file and built using the errorDetail map
 * entry, so setErrorDetail must come before setErrorText for details to appear.
 */
package com.syvelio.report.data;

import com.syvelio.common.ConstantManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class GenericWrapper implements Serializable
{
	private static final long serialVersionUID = -6086072994193919253L;

	protected HashMap<String, Object> map = new HashMap<String, Object>();

	private String errorText;

	/**
	 * Trims each line and joins them with no separator; blank lines vanish because the tokenizer
	 * skips empty tokens, so the lines ' a ' and ' b ' become 'ab'.
	 */
	protected String trim(String str)
	{
		StringTokenizer tok = new StringTokenizer(str, "\n");
		String temp = "";
		while (tok.hasMoreTokens())
			temp += tok.nextToken().trim();
		return temp;
	}

	@Override
	public String toString()
	{
		String result = "errorText=" + errorText + ",";
		Iterator<String> it = getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = it.next();
			result += key + "=" + getMap().get(key) + ",";
		}
		return result;
	}

	public void set(String key, Object value)
	{
		getMap().put(key, value);
	}

	public HashMap<String, Object> getMap()
	{
		if (map == null)
			return map = new HashMap<String, Object>();
		else
			return map;
	}

	public HashMap<String, Object> setMap(HashMap<String, Object> map)
	{
		return this.map = map;
	}

	public Object get(Object key)
	{
		return getMap().get(key);
	}

	/**
	 * The key is stored through toString, so a null key throws NullPointerException.
	 */
	public Object put(Object key, Object value)
	{
		return getMap().put(key.toString(), value);
	}

	public void putAll(Map m)
	{
		getMap().putAll(m);
	}

	public void clear()
	{
		getMap().clear();
	}

	public Boolean getCompleted()
	{
		return true;
	}

	public void setErrorDetail(String error)
	{
		getMap().put("errorDetail", error);
	}

	public void setErrorText(String error)
	{
		errorText = getText(error, getMap());

	}

	public String getError()
	{
		return (String) getMap().get("error");
	}

	public String getErrorText()
	{
		return errorText;
	}

	public String getErrorDetail()
	{
		return (String) getMap().get("errorDetail");
	}

	public Integer getCount()
	{
		return null;
	}

	protected Date toDate(Object date)
	{
		if (date == null)
			return null;
		else if (date instanceof Date)
			return (Date) date;

		// Strings must match this pattern, with a literal .0 after the seconds; unparsable input
		// is printed and gives null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");

		try
		{
			return sdf.parse(date.toString());
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private String getText(String error, HashMap<String, Object> map)
	{
		String errorDetail = (String) map.get("errorDetail");

		if (errorDetail == null)
			return getProperty(error);

		// errorDetail is a comma list. The first token is looked up but its value is dropped, and
		// the rest are read as name,value pairs. So error E with detail X,N,v gives
		// text(E),text(N):v, and a trailing lone name gets :null.
		StringTokenizer st = new StringTokenizer(errorDetail, ",");

		String result = getProperty(error);
		if (st.hasMoreTokens())
			getProperty(st.nextToken());

		while (st.hasMoreTokens())
		{
			result += "," + getProperty(st.nextToken()) + ":"
					+ (st.hasMoreTokens() ? st.nextToken() : null);
		}

		return result;
	}

	private static String getProperty(String propName)
	{
		String result = ConstantManager.getInstance().getString(
				"/retailmanager/messages.properties", propName);
		// Unknown names fall back to the name itself.
		return result == null ? propName : result;
	}
}
