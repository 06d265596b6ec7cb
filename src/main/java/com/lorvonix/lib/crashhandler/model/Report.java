/*
 * Holds report items keyed by ReportItemType in insertion order and serializes them to a JSON
 * object string by hand. The JSONObject constructor loads items back from such a string's parsed
 * form, and toJson writes each value according to its runtime type.
 */
package com.lorvonix.lib.crashhandler.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Report
{
    /**
     * LinkedHashMap keeps insertion order, and putting an existing type replaces its value without
     * moving its position.
     */
    private Map<ReportItemType, Object> maps = new LinkedHashMap<>();

    public Report()
    {
    }

    public Report(JSONObject json)
    {
        Iterator it = json.keys();
        while(it.hasNext())
        {
            String key = (String)it.next();
            // Keys that match no ReportItemType name are skipped.
            ReportItemType type = ReportItemType.getByName(key);
            if(type != null)
            {
                Object obj = json.opt(key);
                maps.put(type, obj);
            }
        }
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    /**
     * 计算字符串String前的转义字符的个数
     */
    private int getFrontSplitLineNumber(String s, int index)
    {
        // Counts consecutive backslashes directly before index, capped at 20; e.g. if two
        // backslashes precede a quote, it returns 2.
        int backSplitLen = 0, maxLoopTimes = 20;
        if(index > 0)
        {
            int pos = index - 1;
            while(pos >= 0 && maxLoopTimes > 0 && s.charAt(pos) == '\\')
            {
                maxLoopTimes--;
                pos--;
                backSplitLen++;
            }
        }
        return backSplitLen;
    }

    private String jsonStringCheck(String s)
    {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < s.length(); i++)
        {
            if(s.charAt(i) == '"')
            {
                // An odd count means the quote is already escaped and it is copied as is; an even
                // count, including zero, gets a backslash added.
                int backSplitLen = getFrontSplitLineNumber(s, i);
                if(backSplitLen % 2 == 1)
                    builder.append("\"");
                else
                    builder.append("\\\"");
            }
            else if(s.charAt(i) < 0x20)
            {
                // Other control characters below 0x20 become a backslash-u escape with four hex
                // digits, e.g. character 7 becomes u0007 after the backslash.
                builder.append(String.format("\\u%04x", (int)s.charAt(i)));
            }
            else
            {
                builder.append(s.charAt(i));
            }
        }
        return builder.toString();
    }

    public Object getItem(ReportItemType type)
    {
        return maps.get(type);
    }

    public void putItem(ReportItemType type, Object value)
    {
        maps.put(type, value);
    }

    public String toJson()
    {
        StringBuilder builder = new StringBuilder();
        for(ReportItemType type : maps.keySet())
        {
            if(maps.get(type) instanceof String)
            {
                String value = (String)maps.get(type);
                // Backslashes, newline, tab and carriage return are escaped here. Other control
                // characters are escaped in jsonStringCheck.
                value = value.replace("\\", "\\\\");
                value = value.replace("\n", "\\n");
                value = value.replace("\t", "\\t");
                value = value.replace("\r", "\\r");
                builder.append(String.format("\"%s\":\"%s\",", type.getName(),
                        maps.get(type) == null ? "" : jsonStringCheck(value)));
            }
            else if(maps.get(type) instanceof JSONObject || maps.get(type) instanceof JSONArray)
            {
                builder.append(String.format("\"%s\":%s,", type.getName(),
                        maps.get(type) == null ? "" : maps.get(type)));
            }
            else
            {
                // Null values also land here because instanceof is false for null, and are written
                // as an empty quoted string; other objects are quoted as their toString text, e.g.
                // 42 becomes "42".
                builder.append(String.format("\"%s\":\"%s\",", type.getName(),
                        maps.get(type) == null ? "" : maps.get(type)));
            }
        }
        // Every entry ends with a comma, so the last character is cut before wrapping in braces;
        // an empty report gives {}.
        if(builder.length() > 0)
            return String.format("{%s}", builder.substring(0, builder.length() - 1));
        else
            return "{}";
    }
}
