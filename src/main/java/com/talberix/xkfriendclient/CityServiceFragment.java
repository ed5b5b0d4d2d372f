package com.talberix.xkfriendclient;

public class CityServiceFragment extends BaseFragment{

	@Override
	public String getFragmentName() {
		
		// Name returned through BaseFragment to identify this fragment.
		return "cityServiceFragment";
	}
}
