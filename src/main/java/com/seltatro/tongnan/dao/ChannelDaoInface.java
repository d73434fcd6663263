/*
 * Contract for a cache of channel items that takes SQL-style where clauses with separate selection
 * arguments; viewCache returns one row as a column-to-value string map and listCache a list of
 * such maps.
 */
package com.seltatro.tongnan.dao;

import android.content.ContentValues;

import com.seltatro.tongnan.bean.response.ChannelItem;

import java.util.List;
import java.util.Map;

public abstract interface ChannelDaoInface {
  public abstract boolean addCache(ChannelItem item);

  public abstract boolean deleteCache(String whereClause,String[] sel);

  public abstract boolean updateCache(ContentValues values, String whereClause,String[] sel);

  public abstract Map<String, String> viewCache(String whereClause,String[] sel);

  public abstract List<Map<String, String>> listCache(String whereClause,String[] sel);

  public abstract void clearFeedTable();
}
