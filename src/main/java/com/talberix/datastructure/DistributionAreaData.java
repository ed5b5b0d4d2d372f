/*
 * Keeps province names in a list and two string-keyed maps of name lists. All three are created
 * empty at construction, so none starts out null.
 */
package com.talberix.datastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 区域数据
 */
public class DistributionAreaData {

    public List<String> mProvince = new ArrayList<String>();

    public HashMap<String, List<String>> mCity = new HashMap<String, List<String>>();

    public HashMap<String, List<String>> mArea = new HashMap<String, List<String>>();

}
