/*
 * Thin wrapper over an ORMLite DAO for AdverDataClass rows keyed by Integer. The constructor
 * fetches the DAO from the shared DatabaseHelper, and each method forwards one call to it,
 * printing any SQLException instead of propagating it, so callers cannot tell a failed write from
 * a successful one.
 */
package com.seltatro.tongnan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.dataclass.AdverDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdverDao {
    private DatabaseHelper dbHelper;
    private Dao<AdverDataClass, Integer> adverInfoData;

    /**
     * A failure here is only printed, and adverInfoData is then left null.
     */
    public AdverDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            adverInfoData = dbHelper.getDao(AdverDataClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(AdverDataClass adc) {
        try {
            adverInfoData.create(adc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(AdverDataClass adc) {
        try {
            adverInfoData.delete(adc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(AdverDataClass adc) {
        try {
            adverInfoData.update(adc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public AdverDataClass queryForId(int id) {
        AdverDataClass adc = null;
        try {
            adc = adverInfoData.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return adc;
    }

    /**
     * Starts from an empty list so a failed query returns empty rather than null.
     */
    public List<AdverDataClass> queryForAll() {
        List<AdverDataClass> list = new ArrayList<AdverDataClass>();
        try {
            list = adverInfoData.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
