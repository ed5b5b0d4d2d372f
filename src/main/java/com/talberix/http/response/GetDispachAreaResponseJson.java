/*
 * Flattens a three-level province, city and area tree from businessInfo.dispatchAreaList into
 * DistributionAreaData. Each province name is appended to mProvince, mCity maps a province name to
 * its city names, and mArea maps a city name to its area strings, so callers go from province to
 * city to area by lookup.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DistributionAreaData;

import java.util.ArrayList;
import java.util.List;

public class GetDispachAreaResponseJson extends BaseJsonResult
{
	public DistributionAreaData mAreaData = new DistributionAreaData();

	public GetDispachAreaResponseJson( String json )
	{
		parseFromString( json );
	}

	@Override
	protected boolean parseFromString( String json )
	{
		JSONObject jobj = JSON.parseObject( json );
		if( !super.parseFromJsonObject( jobj ) )
			return false;

		if( null != mDataObj )
		{
			JSONObject businessInfo = mDataObj.getJSONObject( "businessInfo" );
			JSONArray provinceArray = businessInfo.getJSONArray( "dispatchAreaList" );
			int provinceSize = provinceArray.size();
			// For example, province P with cities C1 (areas a, b) and C2 (area c) gives mProvince
			// [P], mCity {P: [C1, C2]} and mArea {C1: [a, b], C2: [c]}.
			for( int i = 0; i < provinceSize; ++i )
			{
				JSONObject provinceObj = provinceArray.getJSONObject( i );
				String province = provinceObj.getString( "name" );
				mAreaData.mProvince.add( province );

				JSONArray cityArray = provinceObj.getJSONArray( "city" );
				int citySize = cityArray.size();
				List<String> curCityList = new ArrayList<String>();
				for( int j = 0; j < citySize; ++j )
				{
					JSONObject cityObj = cityArray.getJSONObject( j );
					String city = cityObj.getString( "name" );
					curCityList.add( city );

					JSONArray areaArray = cityObj.getJSONArray( "area" );
					int areaSize = areaArray.size();
					List<String> curAreaList = new ArrayList<String>();
					for( int k = 0; k < areaSize; ++k )
					{
						String area = areaArray.getString( k );
						curAreaList.add( area );
					}
					// Keyed by city name alone, so two provinces holding a city of the same name
					// share one entry, and the later province's areas replace the earlier ones.
					mAreaData.mArea.put( city, curAreaList );
				}
				// Each province gets a fresh city list, stored once its inner loop is done. A
				// repeated province name overwrites its earlier city list, while mProvince holds
				// the name twice.
				mAreaData.mCity.put( province, curCityList );
			}
		}
		return true;
	}
}
