/*
 * Shows the static points-rules layout under the title 积分规则, with no data loading or click
 * handling of its own.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.talberix.R;

/*积分规则*/
public class IntegrationRuleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_integration_rule);
		setHeaderTitle("积分规则");

	}
}
