package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Item screen: the item's detail page. Phone-auth screen: the full text of term 1.
 */
final class DetailClickListener implements View.OnClickListener {
	private TTPActItem item;
	private TTPActPayPhoneAuth auth;

	DetailClickListener(TTPActItem item) {
		this.item = item;
	}

	DetailClickListener(TTPActPayPhoneAuth auth) {
		this.auth = auth;
	}

	public final void onClick(View v) {
		if (item != null) {
			Intent intent = item.cTTPView.GetIntent(16);
			intent.putExtra("WebTitle", item.cTTPView.getString("ttp_title_item"));
			intent.putExtra("WebUrl", item.product.detailUrl);
			item.startActivity(intent);
		} else {
			new AlertDialog.Builder(auth)
				.setTitle(auth.cTTPView.getString("ttp_title_term1"))
				.setMessage(auth.cTTPView.getString("ttp_msg_term1_agree"))
				.setPositiveButton(auth.cTTPView.getString("ttp_btn_ok"), null)
				.show();
		}
	}
}
