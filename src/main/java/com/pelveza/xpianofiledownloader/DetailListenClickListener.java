/*
 * Toggles playback from the detail dialog's listen button: it stops the shared player if it is
 * running, otherwise it starts the shown item and switches to the pause icon.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;

class DetailListenClickListener implements View.OnClickListener {

	final XpianoFileDetailDialog detailDialog;

	DetailListenClickListener(XpianoFileDetailDialog d) {
		detailDialog = d;
	}

	@Override
	public void onClick(View v) {
		if (detailDialog.player.isPlaying()) {
			detailDialog.player.stop();
		} else {
			detailDialog.player.play(detailDialog.item.fileId);
			detailDialog.listenButton.setImageResource(R.drawable.pause);
		}
	}
}
