/*
 * Builds a three-level province, city and area picker window and maps the picked indices back to
 * names and codes. builder stores the application context, fills the window's picker through
 * setPickerData, sets the initial selection and wraps the caller's listener. setPickerData
 * flattens the Province tree into six static parallel lists, with names and codes at each level,
 * once per loaded class. The window's callback later indexes into those same lists, so both
 * methods depend on that shared state. convertString is a separate helper that reads a stream into
 * text.
 */
package com.seltatro.tongnan.mall.widget.area;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seltatro.tongnan.mall.vo.addr.City;
import com.seltatro.tongnan.mall.vo.addr.County;
import com.seltatro.tongnan.mall.vo.addr.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OptionsWindowHelper {

	/**
	 * All members are static, so the class is never instantiated.
	 */
	private OptionsWindowHelper() {

	}

	/**
	 * Set by builder to the application context taken from the Activity, not to the Activity
	 * itself.
	 */
	private static Context context;

	/**
	 * @ClassName: OnOptionsSelectListener
	 * @Description: 返回地区信息接口
	 */
	public interface OnOptionsSelectListener {
		public void onOptionsSelect(String options1, String options2, String options3, String optionsId1, String optionsId2, String optionsId3);
	}

	/**
	 * Parallel lists filled by setPickerData: options1Items[i] is province i's name,
	 * options2Items[i][j] is the name of its city j, and options3Items[i][j][k] is the name of
	 * that city's area k. Each ID list holds the matching codes at the same indices. All six stay
	 * null until the first setPickerData call.
	 */
	private static ArrayList<String> options1Items = null;
	private static ArrayList<String> options1ItemsID = null;
	private static ArrayList<ArrayList<String>> options2Items = null;
	private static ArrayList<ArrayList<String>> options2ItemsID = null;
	protected static ArrayList<ArrayList<ArrayList<String>>> options3Items = null;
	protected static ArrayList<ArrayList<ArrayList<String>>> options3ItemsID = null;
	
	/** 
	 * @Title: builder
	 * @Description: 创建 地区弹出控件
	 * @return CharacterPickerWindow
	 */
	public static CharacterPickerWindow builder(Activity context, final OnOptionsSelectListener listener, List<Province> list) {
		OptionsWindowHelper.context = context.getApplicationContext();

		CharacterPickerWindow mOptions = new CharacterPickerWindow(context);

		setPickerData(mOptions.getPickerView(), list);

		// The first value, 25, equals the index that setPickerData moves 重庆 to, so changing one
		// means changing the other.
		mOptions.setDefineSelectOptions(25, 1, 9);


		mOptions.setOnoptionsSelectListener(new CharacterPickerWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				// With a null listener, a selection does nothing.
				if (listener != null) {
					// The picker's indices are looked up in the static name and code lists. Any
					// failed lookup, such as an out-of-range index, is caught and logged, and the
					// listener is then not called, so it never receives partial data.
					try {
						String opt1City = options1Items.get(options1);
						String opt2City = options2Items.get(options1).get(options2);
						String opt3City = options3Items.get(options1).get(options2).get(options3);

						String code1City = options1ItemsID.get(options1);
						String code2City = options2ItemsID.get(options1).get(options2);
						String code3City = options3ItemsID.get(options1).get(options2).get(options3);

						listener.onOptionsSelect(opt1City, opt2City, opt3City, code1City, code2City, code3City);
					} catch (Exception e) {
						Log.e("OptionsWindowHelper",e.toString());
					}
				}

			}
		});
		return mOptions;
	}

	/** 
	 * @Title: setPickerData 
	 * @Description: 设置三级联动地区数据
	 * @param   pickview
	 * @param   params
	 */
	public static void setPickerData(CharacterPickerView pickview, List<Province> params){
		// The lists are built only on the first call. Later calls ignore params and reuse the
		// cached lists, so a different province list has no effect while the class stays loaded.
		if (options1Items == null) {
			options1Items = new ArrayList<String>();
			options2Items = new ArrayList<ArrayList<String>>();
			options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

			options1ItemsID = new ArrayList<String>();
			options2ItemsID = new ArrayList<ArrayList<String>>();
			options3ItemsID = new ArrayList<ArrayList<ArrayList<String>>>();
			int chongqinglocation = 0;
			{
				// Finds the first province whose name contains 重庆. If none matches,
				// chongqinglocation stays 0 and the first province is moved instead. An empty list
				// makes remove(0) throw IndexOutOfBoundsException.
				for (int i = 0; i < params.size(); i++) {
					Province province = params.get(i);
					if (province.getName().contains("重庆")) {
						chongqinglocation = i;
						break;
					}
				}

				// 把重庆移到下标25的位置（列表较短时放到末尾）
				Province chongqing = params.remove(chongqinglocation);
				// Example: 重庆 at 21 or at 30 is removed first and then inserted at 25.
				// The caller's list is changed in place.
				params.add(Math.min(25, params.size()), chongqing);
			}

			for (int i = 0; i < params.size(); i++) {
				Province province = params.get(i);

				options1Items.add(province.getName());
				options1ItemsID.add(province.getCode());
				ArrayList<City> children = new ArrayList<City>();
				// A province with no region list gets one synthetic City carrying the province's
				// own name and code, so every province has at least one second-level entry.
				if(province.getRegionList()==null){
					City child = new City(null);
					child.setCode(province.getCode());
					child.setName(province.getName());
					children.add(child);
				}else{
					children = province.getRegionList();
				}
				ArrayList<String> cities = new ArrayList<String>();
				ArrayList<String> citiesID = new ArrayList<String>();
				ArrayList<ArrayList<String>> province_AreaList = new ArrayList<ArrayList<String>>();
				ArrayList<ArrayList<String>> province_AreaListID = new ArrayList<ArrayList<String>>();
				int size = children.size();
				for (int j = 0; j < size; j++) {
					City city = children.get(j);
					cities.add(city.getName());
					citiesID.add(city.getCode());
					ArrayList<County> county;
                    // The same fallback applies one level down: a city with no county list becomes
                    // its own single area.
                    if(city.getRegionList()==null){
                    	County child = new County();
                    	child.setCode(city.getCode());
                    	child.setName(city.getName());
                    	county = new ArrayList<County>();
                    	county.add(child);
                    }else{
                    	county = city.getRegionList();
                    }
					ArrayList<String> city_AreaList = new ArrayList<String>();
					ArrayList<String> city_AreaListID = new ArrayList<String>();
					int areaSize = 0;

					if (county != null && county.size()>0) {
						areaSize = county.size();
					}

					// An empty but non-null county list leaves areaSize at 0, so the city's own
					// name and code become its only area. For example, a city with 0 counties
					// yields just its name, while one with 3 counties yields 3 entries.
					if (areaSize == 0) {
						city_AreaList.add(city.getName());
						city_AreaListID.add(city.getCode());
					} else {
						for (int k = 0; k < areaSize; k++) {
							city_AreaList.add(county.get(k).getName());
							city_AreaListID.add(county.get(k).getCode());
						}
					}

					province_AreaList.add(city_AreaList);
					province_AreaListID.add(city_AreaListID);
				}

				// Appending at index i for both names and codes keeps all six lists aligned with
				// options1Items.
				options2Items.add(cities);
				options2ItemsID.add(citiesID);
				options3Items.add(province_AreaList);
				options3ItemsID.add(province_AreaListID);
			}

		}
		// Only the names reach the picker; the codes are read back by builder's callback. This
		// line runs on every call, cached or not.
		pickview.setPicker(options1Items, options2Items, options3Items);
	}

	/**
	 * @Title: convertString
	 * @Description: 按指定编码把输入流逐行读成String
	 * @param inputStream
	 * @param encoding
	 * @return String
	 */
	public static String convertString(InputStream inputStream, String encoding) {

		// Each line is appended followed by "\n", so "\r\n" endings become "\n" and non-empty
		// output always ends in a newline; for example, "a\r\nb" yields "a\nb\n".
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			inputStream.close();
		} catch (IOException e) {
			// An unknown encoding raises UnsupportedEncodingException, which is an IOException, so
			// it is logged and an empty string is returned. A failure mid-read returns the lines
			// read so far.
			Log.e("convertString",e.toString());
		}
		return sb.toString();
	}
}
