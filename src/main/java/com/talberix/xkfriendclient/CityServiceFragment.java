/*
 * An empty BaseFragment subclass that only reports its name, "cityServiceFragment".
 */
package com.talberix.xkfriendclient;

import com.talberix.xkfriendclient.activity.main.BaseFragment;

public class CityServiceFragment extends BaseFragment{

	@Override
	public String getFragmentName() {
		
		return "cityServiceFragment";
	}
}
