/*
 * A LinearLayout that inflates an icon and a text view and switches between loading, hidden,
 * failed and empty states. showStatus picks a default icon, message, click listener and visibility
 * for the status, lets non-zero custom resources replace the icon and message, then applies all
 * four. Only the failed and empty states make the view handle its own clicks, which run retryTask
 * if one is set.
 */
package cn.lorlano.library.view.globalloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lorlano.library.R;

import com.blankj.utilcode.util.NetworkUtils;

public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {

    public final ImageView iconView;
    public final TextView messageView;
    public Runnable retryTask;

    public GlobalLoadingStatusView(Context context) {
        this(context, null);
    }

    public GlobalLoadingStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.layout_global_loading_status, this);
        iconView = findViewById(R.id.image);
        messageView = findViewById(R.id.text);
    }

    /**
     * Status 1 is loading, 2 hides the view, 3 is failed, 4 is empty.
     * A non-zero custom icon or message replaces the default one.
     */
    public void showStatus(int status, int customIcon, int customMessage) {
        int visibility;
        int icon;
        // Stays null for the loading, hidden and unknown statuses, so setOnClickListener(null)
        // removes a retry handler left over from an earlier failed or empty state.
        OnClickListener listener = null;
        int message;
        switch (status) {
            case 1:
                visibility = View.VISIBLE;
                message = R.string.loading;
                icon = R.drawable.loading;
                break;
            case 2:
                visibility = View.GONE;
                message = R.string.str_none;
                icon = R.drawable.loading;
                break;
            case 4:
                visibility = View.VISIBLE;
                message = R.string.empty;
                icon = R.mipmap.icon_empty;
                listener = this;
                break;
            case 3:
                visibility = View.VISIBLE;
                message = R.string.load_failed;
                icon = R.mipmap.icon_failed;
                // Connectivity is checked on each call. For example, status 3 while offline shows
                // the no-network text and icon instead of the failed ones, though custom values
                // still override them.
                if (!NetworkUtils.isConnected()) {
                    message = R.string.load_no_net;
                    icon = R.mipmap.icon_no_wifi;
                }
                listener = this;
                break;
            // Any other status, such as 0 or 5, leaves the view visible with the loading icon, the
            // none text and no click handling.
            default:
                visibility = View.VISIBLE;
                message = R.string.str_none;
                icon = R.drawable.loading;
                break;
        }
        // Zero means no override. For example, showStatus(3, 0, someString) keeps the failed icon
        // but shows someString.
        if (customIcon != 0) {
            icon = customIcon;
        }
        if (customMessage != 0) {
            message = customMessage;
        }
        messageView.setText(message);
        setOnClickListener(listener);
        iconView.setImageResource(icon);
        // Visibility is set last, so for status 2 the text and icon are still updated while the
        // view is hidden.
        setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // A click with no retry task set does nothing.
        if (retryTask != null) {
            retryTask.run();
        }
    }

    /**
     * showStatus never changes the message view's visibility, so a hidden message stays hidden
     * across status changes until this is called again.
     */
    public void setMsgViewVisibility(boolean show) {
        messageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRetryTask(Runnable retryTask) {
        this.retryTask = retryTask;
    }
}
