/*
 * EditText that calls a hook after the text context menu performs a cut, copy or paste. The hooks
 * do nothing here and are public, so a subclass can override them to react to clipboard actions.
 */
package com.tencent.sportsgames.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MonitoringEditText extends EditText {


	private static final int ID_COPY = android.R.id.copy;
    private static final int ID_SELECT_ALL = android.R.id.selectAll;
    private static final int ID_PASTE = android.R.id.paste;
    private static final int ID_CUT = android.R.id.cut;
    private static final int ID_SELECTION_MODE = android.R.id.selectTextMode;

    private final Context context;

    public MonitoringEditText(final Context context) {
        super(context);
        this.context = context;
    }

    public MonitoringEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MonitoringEditText(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean onTextContextMenuItem(final int id) {
        // The framework action runs first, so each hook sees the text and clipboard after the cut,
        // copy or paste, and its result is returned unchanged.
        final boolean consumed = super.onTextContextMenuItem(id);

        // Any other menu id, such as select all, runs no hook.
        switch (id) {
            case ID_CUT:
                onTextCut();
                break;
            case ID_COPY:
                onTextCopy();
                break;
            case ID_PASTE:
                onTextPaste();
                break;
        }
        return consumed;
    }

	public void onTextCopy() {

	}

	public void onTextCut() {

	}

	public void onTextPaste() {

	}

}
