/*
 * Hosts a screen of one-tap power tools: onCreate wires five views and the toolbar navigation to
 * listener objects, each an inner class that captures the activity and later calls back into it.
 * Dragging across two of the views broadcasts a launcher request for a power-off or reboot
 * shortcut, and clicking another requests a lock-screen shortcut. Two more views open centred
 * dialogs, and one button in each calls shutdown() or restart(), which start an su process and
 * write a reboot command to its stdin. Dialog and snackbar buttons get small listeners that hold
 * the exact Dialog or Snackbar they close.
 */
package com.rentelio.as.activity.Onkey;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentelio.as.R;
import com.rentelio.as.theme.ThemedActivity;

import java.io.DataOutputStream;
import java.io.IOException;

public class Onekey extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // setContentView must run before every findViewById below, because until then the activity
	    // has no view tree to search and each lookup would return null.
	    setContentView(R.layout.activity_unlock);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set on the Toolbar before setSupportActionBar hands the toolbar to the
        // activity as its action bar.
        toolbar.setTitle("一键工具");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The navigation arrow leaves the screen with the same finish-plus-animation pair that
        // onKeyDown uses for the back key.
        toolbar.setNavigationOnClickListener(new BackClickListener());
		// tv_ssid and popup_window get touch listeners, not click listeners, so a drag that
		// produces ACTION_MOVE adds the shortcut; a plain tap without movement may add nothing.
		findViewById(R.id.tv_ssid).setOnTouchListener(new PowerShortcutSnackbarListener());
		findViewById(R.id.popup_window).setOnTouchListener(new RebootCqShortcutSnackbarListener());
		// txt_detail, listview and tv_key react to ordinary clicks: one adds the lock shortcut,
		// and the other two open the shutdown and restart dialogs.
		findViewById(R.id.txt_detail).setOnClickListener(new ShortcutSnackbarClickListener());
		findViewById(R.id.listview).setOnClickListener(new ShutdownSheetListener());
		findViewById(R.id.tv_key).setOnClickListener(new SnackbarDialogOpenListener());
	}
	/**
	 * Builds the launcher install broadcast. The outer intent carries the label, the icon and the
	 * inner intent that the launcher fires when the new icon is tapped, here starting the lock
	 * activity. Nothing is returned, so callers cannot tell whether a launcher accepted the
	 * request.
	 */
	public void createShortCut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键锁屏");
        // fromContext stores this app's package name and the icon's resource name, so the launcher
        // loads the drawable from this app's resources and no Bitmap is sent in the intent.
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_kj_lock);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        // An explicit component built with the application context, so the shortcut opens that
        // activity directly and does not depend on this activity instance.
        Intent intent = new Intent(getApplicationContext(), com.rentelio.as.activity.Onkey.lock.lock.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }
	/**
	 * Handles a click on txt_detail. It first calls createShortCut(), then shows a short snackbar
	 * anchored to R.id.rr whose white action button closes it early.
	 */
	class ShortcutSnackbarClickListener implements View.OnClickListener {
		private final Onekey activity;
		ShortcutSnackbarClickListener() {
			// The enclosing activity is captured once at construction. The listener classes in
			// this activity follow the same pattern and reach it later through this field.
			activity = Onekey.this;
		}
		public void onClick(View view) {
			activity.createShortCut();
			Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.rr), "已在桌面添加快捷方式", Snackbar.LENGTH_SHORT);
			snackbar.setActionTextColor(Color.WHITE);
			// The action listener receives this exact Snackbar, because the click callback only
			// gets the pressed View and needs a reference to call dismiss() on.
			snackbar.setAction("我知道了", new ShortcutSnackbarClickListener.ShortcutSnackbarCloseListener(snackbar));
			snackbar.show();
		}
        class ShortcutSnackbarCloseListener implements View.OnClickListener {
			private final ShortcutSnackbarClickListener parent;
			private final Snackbar snackbar;

            public void onClick(View view) {
                snackbar.dismiss();
            }
            ShortcutSnackbarCloseListener(Snackbar snackbar) {
					this.parent = ShortcutSnackbarClickListener.this;
					this.snackbar = snackbar;
            }
        }

        /**
         * Closes whatever Dialog it was built with. The dialog is passed in because the listener
         * has to be created after the dialog exists.
         */
        class ShortcutDialogDismissListener implements View.OnClickListener {
			private final ShortcutSnackbarClickListener parent;
			private final Dialog dialog;
            public void onClick(View view) {
                dialog.dismiss();
            }
            ShortcutDialogDismissListener(Dialog dialog) {
					this.parent = ShortcutSnackbarClickListener.this;
					this.dialog = dialog;
            }
        }
    }
	/**
	 * Follows the same flow as the txt_detail listener but anchors its snackbar to R.id.update.
	 * Snackbar.make searches upward from that view for a parent, so the id must resolve in this
	 * activity's layout.
	 */
	class ShortcutUpdateSnackbarClickListener implements View.OnClickListener {
		private final Onekey activity;
		ShortcutUpdateSnackbarClickListener() {
			activity = Onekey.this;
		}
		public void onClick(View view) {
			activity.createShortCut();
			Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.update), "已在桌面添加快捷方式", Snackbar.LENGTH_SHORT);
			snackbar.setActionTextColor(Color.WHITE);
			snackbar.setAction("我知道了", new ShortcutUpdateSnackbarClickListener.ShortcutUpdateSnackbarCloseListener(snackbar));
			snackbar.show();
		}
        class ShortcutUpdateSnackbarCloseListener implements View.OnClickListener {
			private final ShortcutUpdateSnackbarClickListener parent;
			private final Snackbar snackbar;

            public void onClick(View view) {
                snackbar.dismiss();
            }
            ShortcutUpdateSnackbarCloseListener(Snackbar snackbar) {
					this.parent = ShortcutUpdateSnackbarClickListener.this;
					this.snackbar = snackbar;
            }
        }
    }
	// Needs root: powers the device off through su.
	private void shutdown() {
        // IOException, for example when su is not present, is printed and a toast says so.
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // reboot -p powers the device off. The following exit ends the root shell if the
            // command returns. Both lines need the trailing newline, or the shell never receives a
            // complete command.
            os.writeBytes("reboot -p\n");
            os.writeBytes("exit\n");
            // flush pushes the buffered bytes to su, and close ends its input. The process is
            // never waited on and its exit code is not read, so a refusal that throws no
            // IOException shows no toast.
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "未获取到root权限", Toast.LENGTH_SHORT).show();
        }
    }
    // Needs root: reboots the device through su.
    public void restart() {
        // Same pattern as shutdown(), failure toast included.
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // Without -p the device reboots instead of powering off. The space before the newline
            // is ignored when the shell splits the line into words.
            os.writeBytes("reboot \n");
            os.writeBytes("exit\n");
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "未获取到root权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For the back key the activity finishes, then overridePendingTransition sets the exit
     * animation. That call has to follow finish() to apply to this exit. The method returns false
     * for every key, which reports the event as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.activity_back_1, R.anim.activity_back_2);
        }
        return false;
    }

    /**
     * Serves as the toolbar's navigation click handler. It does the same two steps as the back-key
     * branch of onKeyDown, in the same order.
     */
    class BackClickListener implements View.OnClickListener {

        private final Onekey activity;

        BackClickListener() {
            activity = Onekey.this;
        }

        public void onClick(View view) {
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_back_1, R.anim.activity_back_2);
        }
    }

    /**
     * Opens boot_sheet_reboot in a centred, cancelable MaterialDialogSheet dialog, so back or an
     * outside tap also closes it. R.id.txt_open only closes the dialog, and R.id.no closes it and
     * calls restart().
     */
    class BootSheetListener implements View.OnClickListener {

        private final Onekey activity;

        BootSheetListener() {
            activity = Onekey.this;
        }

        public void onClick(View view) {
            // The layout is inflated with a null parent, so the root's layout_ size attributes are
            // dropped. The window size then comes from setLayout below.
            View layout = activity.getLayoutInflater().inflate(R.layout.boot_sheet_reboot, null);
            final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            // getWindow() is called after setContentView. WRAP_CONTENT in both directions sizes
            // the dialog window to the inflated content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Buttons are found in the dialog's own content, not the activity.
            dialog.show();
            dialog.findViewById(R.id.txt_open).setOnClickListener(new BootSheetCloseListener(dialog));
            dialog.findViewById(R.id.no).setOnClickListener(new BootSheetRestartListener(dialog));
        }

        class BootSheetCloseListener implements View.OnClickListener {

			private final BootSheetListener parent;
			private final Dialog dialog;

            public void onClick(View view) {
                dialog.dismiss();
            }

            BootSheetCloseListener(Dialog dialog) {
                this.parent = BootSheetListener.this;
                this.dialog = dialog;
            }
        }

        class BootSheetRestartListener implements View.OnClickListener {

			private final BootSheetListener parent;
			private final Dialog dialog;

            public void onClick(View view) {
                dialog.dismiss();
                // First closes the dialog, then asks the activity for a root reboot.
                // parent.activity reaches the activity through the enclosing BootSheetListener.
                parent.activity.restart();
            }
            BootSheetRestartListener(Dialog dialog) {
                this.parent = BootSheetListener.this;
                this.dialog = dialog;
            }
        }
    }

    /**
     * Adds the power-off shortcut on ACTION_MOVE and confirms with a toast. It keeps no flag, so
     * every move event of one drag sends another broadcast and another toast. For example, a drag
     * with five MOVE events sends five of each.
     */
    class PowerShortcutToastListener implements View.OnTouchListener {

		private final Onekey activity;

		PowerShortcutToastListener() {
			activity = Onekey.this;
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra("duplicate", false);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键关机");
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_kj_power);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				// The shortcut's target is the activity class reboot in the reboot package.
				// Tapping the desktop icon starts that class.
				Intent intent = new Intent(activity.getApplicationContext(), com.rentelio.as.activity.Onkey.reboot.reboot.class);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				activity.sendBroadcast(shortcut);
				Toast.makeText(activity, "已在桌面添加快捷方式", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the touch unconsumed, so the view's own touch and click
            // handling still runs after this listener.
            return false;
        }
    }

    class PowerShortcutSnackbarListener implements View.OnTouchListener {

		private final Onekey activity;
		/**
		 * Cleared on each ACTION_DOWN and set on the first ACTION_MOVE. For example, DOWN, MOVE,
		 * MOVE, UP sends the broadcast once, and a second drag starting with a new DOWN sends it
		 * again.
		 */
		private boolean added;

		PowerShortcutSnackbarListener() {
			activity = Onekey.this;
        }

        /**
         * Same as the toast version, but it confirms with a snackbar anchored to R.id.rr, once a
         * gesture.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				added = false;
			}
			// The check and the assignment happen together on the UI thread, so a later MOVE in
			// the same gesture sees added as true and skips the whole block.
			if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && !added) {
				added = true;
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra("duplicate", false);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键关机");
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_kj_power);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				Intent intent = new Intent(activity.getApplicationContext(), com.rentelio.as.activity.Onkey.reboot.reboot.class);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				activity.sendBroadcast(shortcut);
				Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.rr), "已在桌面添加快捷方式", Snackbar.LENGTH_SHORT);
				snackbar.setActionTextColor(Color.WHITE);
				// The dismiss listener holds this Snackbar so that tapping the action button
				// closes this snackbar and no other.
				snackbar.setAction("我知道了", new PowerShortcutSnackbarDismissListener(snackbar));
				snackbar.show();
            }
            return false;
        }

        class PowerShortcutSnackbarDismissListener implements View.OnClickListener {
			private final PowerShortcutSnackbarListener parent;
			private final Snackbar snackbar;

            public void onClick(View view) {
                snackbar.dismiss();
            }

            PowerShortcutSnackbarDismissListener(Snackbar snackbar) {
                this.parent = PowerShortcutSnackbarListener.this;
                this.snackbar = snackbar;
            }
        }
    }

    /**
     * Mirrors the power-off listener for popup_window, with the same once-per-drag flag. The
     * label, the ic_power_reboto icon and the reboot_cq target activity are different.
     */
    class RebootCqShortcutSnackbarListener implements View.OnTouchListener {

		private final Onekey activity;
		private boolean added;

		RebootCqShortcutSnackbarListener() {
			activity = Onekey.this;
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
			// Only the first move event of a drag sends the install broadcast. The duplicate flag
			// asks the launcher for one icon.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				added = false;
			}
			if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && !added) {
				added = true;
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra("duplicate", false);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键重启");
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_power_reboto);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				// The inner intent starts reboot_cq. The launcher stores it with the icon and
				// replays it on each tap.
				Intent intent = new Intent(activity.getApplicationContext(), com.rentelio.as.activity.Onkey.reboot.reboot_cq.class);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				activity.sendBroadcast(shortcut);
				Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.rr), "已在桌面添加快捷方式", Snackbar.LENGTH_SHORT);
				snackbar.setActionTextColor(Color.WHITE);
				snackbar.setAction("我知道了", new RebootCqShortcutSnackbarListener.RebootCqSnackbarDismissListener(snackbar));
				snackbar.show();
            }
            return false;
        }

        class RebootCqSnackbarDismissListener implements View.OnClickListener {
			private final RebootCqShortcutSnackbarListener parent;
			private final Snackbar snackbar;

            public void onClick(View view) {
                snackbar.dismiss();
            }

            RebootCqSnackbarDismissListener(Snackbar snackbar) {
                this.parent = RebootCqShortcutSnackbarListener.this;
                this.snackbar = snackbar;
            }
        }
    }
	/**
	 * Handles a click on listview. It opens bottom_sheet_reboot_cq in a centred, cancelable
	 * dialog; yes_1 only closes it, and imageButton1 closes it and calls shutdown().
	 */
	class ShutdownSheetListener implements View.OnClickListener {
		private final Onekey activity;
		ShutdownSheetListener() {
			activity = Onekey.this;
		}
		public void onClick(View view) {
			View layout = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_reboot_cq, null);
			final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.CENTER);
			// Buttons are looked up after show(). setContentView already ran, so the views exist
			// and the lookups find them inside the dialog.
			dialog.show();
			dialog.findViewById(R.id.yes_1).setOnClickListener(new ShutdownSheetCloseListener(dialog));
            dialog.findViewById(R.id.imageButton1).setOnClickListener(new ShutdownSheetShutdownListener(dialog));
		}
        class ShutdownSheetCloseListener implements View.OnClickListener {
			private final ShutdownSheetListener parent;
			private final Dialog dialog;
            public void onClick(View view) {
                dialog.dismiss();
            }
            ShutdownSheetCloseListener(Dialog dialog) {
                this.parent = ShutdownSheetListener.this;
                this.dialog = dialog;
            }
        }

        class ShutdownSheetShutdownListener implements View.OnClickListener {
			private final ShutdownSheetListener parent;
			private final Dialog dialog;
            public void onClick(View view) {
                dialog.dismiss();
                // After the dialog closes, the outer activity runs its private shutdown(). An
                // inner class may call it because it sits in the same top-level class.
                parent.activity.shutdown();
            }
            ShutdownSheetShutdownListener(Dialog dialog) {
                this.parent = ShutdownSheetListener.this;
                this.dialog = dialog;
            }
        }
    }
	/**
	 * Uses the same layout and button ids as the listview dialog. Its imageButton1 listener
	 * likewise closes the dialog and calls shutdown().
	 */
	class RebootCqSheetListener implements View.OnClickListener {
		private final Onekey activity;
		RebootCqSheetListener() {
			activity = Onekey.this;
		}

		public void onClick(View view) {
			View layout = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_reboot_cq, null);
			final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
			 dialog.findViewById(R.id.yes_1).setOnClickListener(new RebootCqSheetListener.RebootCqSheetCloseListener(dialog));
             dialog.findViewById(R.id.imageButton1).setOnClickListener(new RebootCqSheetListener.RebootCqSheetRebootListener(dialog));
		}

		class RebootCqSheetRebootListener implements View.OnClickListener {
			private final RebootCqSheetListener parent;
			private final Dialog dialog;

			 public void onClick(View view) {
                dialog.dismiss();
				parent.activity.shutdown();
            }
            RebootCqSheetRebootListener(Dialog dialog) {
                parent = RebootCqSheetListener.this;
                this.dialog = dialog;
            }
        }

		/**
		 * Only closes the dialog it was built with and has no other effect.
		 */
		class RebootCqSheetCloseListener implements View.OnClickListener {
			private final RebootCqSheetListener parent;
			private final Dialog dialog;

			public void onClick(View view) {
                dialog.dismiss();
            }

            RebootCqSheetCloseListener(Dialog dialog) {
                this.parent = RebootCqSheetListener.this;
                this.dialog = dialog;
            }
        }
	}
	/**
	 * Inflates activity_wifi into a centred dialog. R.id.wifi closes it, and R.id.tv_ssid closes
	 * it and calls shutdown(). dialog.findViewById searches only the dialog, so this tv_ssid is a
	 * different view from the activity view with the same id that onCreate wires.
	 */
	class WifiSheetListener implements View.OnClickListener {
        private final Onekey activity;

        WifiSheetListener() {
            activity = Onekey.this;
        }

        public void onClick(final View view) {
            View layout = activity.getLayoutInflater().inflate(R.layout.activity_wifi, null);
            final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            dialog.findViewById(R.id.wifi).setOnClickListener(new WifiSheetListener.WifiSheetCloseListener(dialog));
            dialog.findViewById(R.id.tv_ssid).setOnClickListener(new WifiSheetListener.WifiSheetConnectListener(dialog));
        }

        class WifiSheetCloseListener implements View.OnClickListener {
			private final WifiSheetListener parent;
			private final Dialog dialog;

            public void onClick(View view) {
                dialog.dismiss();
            }

            WifiSheetCloseListener(Dialog dialog) {
                this.parent = WifiSheetListener.this;
                this.dialog = dialog;
            }
        }

        class WifiSheetConnectListener implements View.OnClickListener {
			private final WifiSheetListener parent;
			private final Dialog dialog;

            public void onClick(View view) {
                dialog.dismiss();
                // Closes the dialog, then powers the device off through the activity's su-based
                // shutdown().
                parent.activity.shutdown();
            }

            WifiSheetConnectListener(Dialog dialog) {
                this.parent = WifiSheetListener.this;
                this.dialog = dialog;
            }
        }
    }
	/**
	 * Inflates design_layout_snackbar into a centred dialog. imageButton5 only closes it, and
	 * imageButton6 closes it and calls restart().
	 */
	class SnackbarDialogListener implements View.OnClickListener {

		private final Onekey activity;

		SnackbarDialogListener() {
			activity = Onekey.this;
		}

		public void onClick(View view) {
			// The design_layout_snackbar layout is used here as ordinary dialog content, so it
			// must contain both imageButton5 and imageButton6 for the lookups below to find them.
			View layout = activity.getLayoutInflater().inflate(R.layout.design_layout_snackbar, null);
			final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
			dialog.findViewById(R.id.imageButton5).setOnClickListener(new SnackbarDialogCloseListener(dialog));
            dialog.findViewById(R.id.imageButton6).setOnClickListener(new SnackbarDialogRestartListener(dialog));
		}

		class SnackbarDialogCloseListener implements View.OnClickListener {
			private final SnackbarDialogListener parent;
			private final Dialog dialog;

			public void onClick(View view) {
				dialog.dismiss();
			}

			SnackbarDialogCloseListener(Dialog dialog) {
				parent = SnackbarDialogListener.this;
				this.dialog = dialog;
			}
		}
		class SnackbarDialogRestartListener implements View.OnClickListener {
			private final SnackbarDialogListener parent;
			private final Dialog dialog;

			public void onClick(View view) {
                dialog.dismiss();
                parent.activity.restart();
            }
            SnackbarDialogRestartListener(Dialog dialog) {
                this.parent = SnackbarDialogListener.this;
                this.dialog = dialog;
            }
        }
    }

	/**
	 * Handles a click on tv_key. Each click builds a new dialog, inflates a new layout and creates
	 * new button listeners, so nothing carries over from an earlier opening.
	 */
	class SnackbarDialogOpenListener implements View.OnClickListener {

		private final Onekey activity;

		SnackbarDialogOpenListener() {
			activity = Onekey.this;
		}

		public void onClick(View view) {
			View layout = activity.getLayoutInflater().inflate(R.layout.design_layout_snackbar, null);
			final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
			// imageButton5 gets a listener that only closes this dialog instance. Since the
			// listener is created per dialog, it never closes an older one.
			dialog.findViewById(R.id.imageButton5).setOnClickListener(new SnackbarDialogOpenListener.SnackbarDialogOpenCloseListener(dialog));
            dialog.findViewById(R.id.imageButton6).setOnClickListener(new SnackbarDialogOpenListener.SnackbarDialogOpenRestartListener(dialog));
		}

		class SnackbarDialogOpenCloseListener implements View.OnClickListener {
			private final SnackbarDialogOpenListener parent;
			private final Dialog dialog;

			public void onClick(View view) {
				dialog.dismiss();
			}

			SnackbarDialogOpenCloseListener(Dialog dialog) {
				parent = SnackbarDialogOpenListener.this;
				this.dialog = dialog;
			}
		}
		class SnackbarDialogOpenRestartListener implements View.OnClickListener {
			private final SnackbarDialogOpenListener parent;
			private final Dialog dialog;

			public void onClick(View view) {
                dialog.dismiss();
                // Reboot goes through su. Without su the dialog closes and a toast says so.
                parent.activity.restart();
            }
            /**
             * The dialog is passed in at construction, so this listener always closes the dialog
             * that was opened on the same click.
             */
            SnackbarDialogOpenRestartListener(Dialog dialog) {
                this.parent = SnackbarDialogOpenListener.this;
                this.dialog = dialog;
            }
        }
    }
}
