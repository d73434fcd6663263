/*
 * Turns the array under one key of a server JSON reply into typed objects through a shared Gson,
 * or splits an array of one-entry objects into parallel code and name lists. A missing object, a
 * missing key or a non-array value gives an empty result rather than an error.
 */
package com.seltatro.tongnan.conversation.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从返回的 json 里取列表
 */
public class JsonUtil {
    private static Gson gson = new Gson();

    /**
     * json 字符串中 key 对应的数组转成 T 的列表；取不到时为空列表
     */
    public static <T> List<T> getListObject(Class<T> clazz, String json, String key) {
        // A string that is not a JSON object is logged and yields an empty list.
        try {
            return getListObject(clazz, new JSONObject(json), key);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    /**
     * data 中 key 对应的数组转成 T 的列表；取不到时为空列表
     */
    public static <T> List<T> getListObject(Class<T> clazz, JSONObject data, String key) {
        List<T> list = new ArrayList<T>();
        JSONArray array = data == null ? null : data.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // JSON null entries are skipped; every other entry is re-serialised with toString and
            // parsed by Gson into clazz.
            if (item != null && item != JSONObject.NULL) {
                list.add(gson.fromJson(item.toString(), clazz));
            }
        }
        return list;
    }

    /**
     * data 中 key 对应的数组，每项是 {编码: 名称}，编码依次加入 ids，名称加入 names
     */
    public static void getDictionaryListObject(List<String> ids, List<String> names, JSONObject data, String key) {
        JSONArray array = data == null ? null : data.optJSONArray(key);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Every key of every object is appended, so [{"1":"A"},{"2":"B"}] adds 1,2 to ids and
            // A,B to names, keeping the two lists aligned by index; neither list is cleared first.
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                ids.add(id);
                names.add(item.optString(id));
            }
        }
    }
}
