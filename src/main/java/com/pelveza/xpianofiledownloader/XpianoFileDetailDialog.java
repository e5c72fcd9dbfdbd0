/*
 * Detail view for one server file. showDetail fills a reused dialog with the item's category,
 * composer, download range, date and comment, and wires a listen button to an XpianoPlayer along
 * with download and cancel buttons. The listen and download listeners read item and player from
 * here, so item is set before the dialog is shown.
 */
package com.pelveza.xpianofiledownloader;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

public class XpianoFileDetailDialog {

	Context context;
	Handler handler;

	XpianoFileItem item;
	AlertDialog dialog;
	String successText;

	TextView categoryText, composerText, commentText, registerDateText, downloadCountText; 
	ImageButton listenButton;
	XpianoPlayer player;
	/**
	 * Maps a category id to its display name, built from two resource arrays matched by position;
	 * it is static, so every new dialog refills it.
	 */
	static HashMap categoryNames;

	public XpianoFileDetailDialog(Context c, Handler h) {
		context = c;
		handler = h;
		successText = context.getString(R.string.download_success);
		categoryNames = new HashMap<Integer, String>();

		int[] categoryIds = context.getResources().getIntArray(R.array.category_id); 
		String[] categoryTexts = context.getResources().getStringArray(R.array.category);

		// Pairs the arrays by index: extra names are ignored, and a names array shorter than the
		// ids array throws.
		for (int i = 0, size = categoryIds.length; i < size; i++)
			categoryNames.put(categoryIds[i], categoryTexts[i]);
	}

	void showDetail(XpianoFileItem file) {
		// Views, player and buttons are created once; later calls only change the content shown.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			
			View contentView = View.inflate(context, R.layout.xpiano_file_detail, null);
			categoryText = (TextView) contentView.findViewById(R.id.XpianoFileDetailCategory);
			composerText = (TextView) contentView.findViewById(R.id.XpianoFileDetailComposer);
			downloadCountText = (TextView) contentView.findViewById(R.id.XpianoFileDetailDownloadNum);
			registerDateText = (TextView) contentView.findViewById(R.id.XpianoFileDetailRegisterDate);
			commentText = (TextView) contentView.findViewById(R.id.XpianoFileDetailComment);

			listenButton = (ImageButton) contentView.findViewById(R.id.XpianoFileDetailListenButton);
			// One player per dialog, shared by the listen and download actions.
			player = new XpianoPlayer(context, handler, listenButton);
			listenButton.setOnClickListener(new DetailListenClickListener(this));

			builder.setView(contentView);
			builder.setPositiveButton(R.string.download, new DownloadDialogClickListener(this));
			builder.setNegativeButton(android.R.string.cancel, new DialogDismissClickListener(this));
			builder.setOnCancelListener(new DialogCancelListener(this));

			dialog = builder.create();
			// A touch outside does not close it; back still cancels through DialogCancelListener.
			dialog.setCanceledOnTouchOutside(false);
		}

		this.item = file;
		dialog.setTitle(file.title);
		// An unknown category id gives null here.
		categoryText.setText((CharSequence) categoryNames.get(file.categoryId));
		composerText.setText(file.composer);
		downloadCountText.setText(file.getDownloadRange());
		// Keeps only the text before the first space of registerDate; without a space indexOf
		// returns -1 and substring throws.
		registerDateText.setText(file.registerDate.substring(0, file.registerDate.indexOf(' ')));
		commentText.setText(file.comment);
		// Resets the icon because the previous item may have left it showing pause.
		listenButton.setImageResource(R.drawable.play);
		dialog.show();
	}
}
