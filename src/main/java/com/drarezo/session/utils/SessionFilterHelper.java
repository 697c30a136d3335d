/*
 * Shows a drop-down popup of four session filters below an anchor view and dims the session
 * container and the bottom navigation while it is open. showView inflates the popup, builds a
 * FilterListener that wires the four option views and marks the current category, then puts a mask
 * foreground on both views. The popup's dismiss listener notifies the callback and clears both
 * masks. A click on an option selects only that option, sets its title on the activity's title
 * view, reports its type and dismisses the popup, which in turn fires onDismiss.
 */
package com.drarezo.session.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarezo.im.api.type.SessionFilterType;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.eventbus.index.analytics.Analytics2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息过滤筛选窗口
 */
public class SessionFilterHelper {
	/**
	 * Receives the chosen filter, and onDismiss on every close of the popup, including the close
	 * that follows a selection.
	 */
	public interface Callback {
		void onSelected(SessionFilterType type);

		void onDismiss();
	}

	public static void showView(FragmentActivity activity, View anchor, Callback lofCallback, SessionFilterType category) {
		// The event is tracked before the activity check, so it is recorded even when no popup is
		// shown.
		Analytics2.track("message_click_messageFilter", null);
		if (activity == null || activity.isFinishing()) {
			return;
		}
		View contentView = LayoutInflater.from(activity).inflate(R.layout.p_session_filter_layout, null);
		PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		// All three views are looked up in the whole window, so the activity layout must contain
		// these ids; container and bottomNavigation are used below without null checks.
		View decorView = activity.getWindow().getDecorView();
		FrameLayout container = decorView.findViewById(R.id.container_session);
		BottomNavigationView bottomNavigation = decorView.findViewById(com.branoro.wrap.R.id.bottom_navigation);

		TextView filter = decorView.findViewById(R.id.tv_msg_only);

		// No reference is kept here; the option views hold the listener as their click listener
		// for as long as the popup lives.
		new FilterListener(contentView, lofCallback, popupWindow, filter, category);
		// The mask is removed only by the dismiss listener, so every way of closing the popup
		// clears it.
		container.setForeground(ContextCompat.getDrawable(activity, R.color.p_session_fiter_mask));
		bottomNavigation.setForeground(ContextCompat.getDrawable(activity, R.color.p_session_fiter_mask));
		popupWindow.setOnDismissListener(() -> {
			if (lofCallback != null) {
				lofCallback.onDismiss();
			}

			container.setForeground(null);
			bottomNavigation.setForeground(null);


		});
		// Focusable together with outside-touchable lets an outside tap or the back key close the
		// popup and run the dismiss listener.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置空的背景
		popupWindow.setOutsideTouchable(true);// 设置可触
		popupWindow.setAnimationStyle(R.style.SessionCategoryPopupMenu);
		popupWindow.showAsDropDown(anchor, 0, 0); // 设置layout在PopupWindow中显示的位置
	}


	/**
	 * Pairs an option view with the filter it selects and the string resource shown as the title
	 * when it is chosen.
	 */
	public static class FilterType {

		public TextView tv;
		public SessionFilterType type;
		public int titleId;

		public FilterType(TextView tv, SessionFilterType type, int titleId) {
			this.tv = tv;
			this.type = type;
			this.titleId = titleId;
		}
	}

	@NBSInstrumented
	public static class FilterListener implements View.OnClickListener {

		public Callback callback;
		public PopupWindow popupWindow;
		public TextView titleTV;
		public List<FilterType> list;

		public FilterListener(View container, Callback callback, PopupWindow popupWindow, TextView titleTV, SessionFilterType category) {
			this.callback = callback;
			this.popupWindow = popupWindow;
			this.titleTV = titleTV;
			// The list order ALL, UNREAD, GROUP, SERVICE_NO matters, because setSelectedState
			// picks options by index 0 to 3.
			list = new ArrayList<>(4);
			list.add(new FilterType(container.findViewById(R.id.session_filter_all), SessionFilterType.ALL, R.string.mc_home_message));
			list.add(new FilterType(container.findViewById(R.id.session_filter_unread), SessionFilterType.UNREAD, R.string.session_filter_unread));
			list.add(new FilterType(container.findViewById(R.id.session_filter_group), SessionFilterType.GROUP, R.string.session_filter_group));
			list.add(new FilterType(container.findViewById(R.id.session_filter_service_no), SessionFilterType.SERVICE_NO, R.string.session_filter_service_no));

			for (FilterType filterType : list) {
				filterType.tv.setOnClickListener(this);
			}

			setSelectedState(category);
		}

		private void setSelectedState(SessionFilterType category) {
			// category must not be null, since a switch on a null enum throws
			// NullPointerException; any value not listed falls back to ALL.
			switch (category) {


				case UNREAD:
					list.get(1).tv.setSelected(true);
					break;
				case GROUP:
					list.get(2).tv.setSelected(true);
					break;
				case SERVICE_NO:
					list.get(3).tv.setSelected(true);
					break;
				case ALL:
				default:
					list.get(0).tv.setSelected(true);
					break;
			}
		}

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			// Example: a click on the group option selects index 2, clears the other three, sets
			// session_filter_group as the title and reports GROUP; an id that matches no option
			// leaves type null and reports null.
			SessionFilterType type = null;
			for (FilterType filterType : list) {
				if (v.getId() == filterType.tv.getId()) {
					filterType.tv.setSelected(true);
					type = filterType.type;
					titleTV.setText(filterType.titleId);
				} else {
					filterType.tv.setSelected(false);
				}
			}

			// The callback runs before dismiss, so onSelected comes before the onDismiss raised by
			// the dismiss listener.
			if (callback != null) {
				callback.onSelected(type);
			}

			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}
}
