/*
 * Builds Android alert dialogs on the UI thread of a given Activity and reports the user's choice
 * through small callback interfaces. Each public method posts a Runnable with runOnUiThread, so
 * callers may call it from any thread, and the dialog is built and shown inside that Runnable. The
 * two input dialogs share createLogin and createEdit. These build a vertical layout of single-line
 * EditText fields tagged with fixed ids, and the dialogs then find the fields again by those ids.
 * The three-field dialog replaces the default button handlers after show() so it can check the
 * input and keep the dialog open.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class DialogFactory {

	/**
	 * Shows a notice with one button, and callback.confirm runs only when that button is tapped.
	 * No cancel listener is set, so closing the dialog with back or an outside touch calls
	 * nothing.
	 */
	public static void showDialog(final Activity context, final String msg, final MsgCallback callback) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage(msg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.confirm();
					}
				});
				// Building and showing happen inside the posted Runnable because dialogs must be
				// created on the UI thread.
				builder.create().show();
			}
		});
	}

	/**
	 * Shows a two-button prompt: the positive button calls confirm and the negative button calls
	 * cancel. Closing the dialog any other way calls neither.
	 */
	public static void showDoubleBtnDialog(final Activity context, final String msg, final MsgDoubleCallback callback) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage(msg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.confirm();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.cancel();
					}
				});

				builder.create().show();
			}
		});
	}

	/**
	 * 以列表形式展示两个选项的对话框
	 */
	public static void showThirdBtnDialog(final Activity context, final String msg, final MsgThirdCallback callback) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The array order fixes the index passed to onClick: 0 calls btn1confirm and 1
				// calls btn2confirm. If the items are reordered, the switch must change with them.
				final String[] items = { "模拟渠道切换账号", "登出" };
				builder.setTitle(msg);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								callback.btn1confirm();
								break;
							case 1:
								callback.btn2confirm();
								break;
							// With only two items, which is always 0 or 1, so this branch is not
							// reached.
							default:
								break;
						}
					}
				});
				builder.create().show();
			}
		});
	}

	/**
	 * Shows an account and password prompt. Confirm passes both values without any emptiness
	 * check, so empty strings can reach the callback. Cancel only dismisses, and this interface
	 * has no cancel method.
	 */
	public static void showDialog(final Activity context, final String title,
			final EditCallback callback) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				final LinearLayout layout = createLogin(context);
				// The lookup works because createEdit gave the fields ids 1 and 2. The ids only
				// need to be unique inside this layout.
				final EditText txtName = (EditText) layout
						.findViewById(TXT_NAME_CODE);
				final EditText txtPass = (EditText) layout
						.findViewById(TXT_PASS_CODE);
				builder.setView(layout);
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both values are trimmed, so "  bob " arrives as "bob", and a
								// field of only spaces arrives as "".
								callback.confirm(txtName.getText().toString()
										.trim(), txtPass.getText().toString()
										.trim());
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
	}

	/**
	 * Shows an account, password and age prompt, and calls confirm only when all three trimmed
	 * fields are non-empty.
	 */
	public static void showDialog(final Activity context, final String title,
			final EditCallBack2 callback) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				final LinearLayout layout = createLogin(context);
				EditText layoutAge = createEdit(context, TXT_AGE_CODE,
						"请输入年龄");
				// The age field is appended after the two fields from createLogin, so the order on
				// screen is account, password, age.
				layout.addView(layoutAge);
				final EditText txtName = (EditText) layout
						.findViewById(TXT_NAME_CODE);
				final EditText txtPass = (EditText) layout
						.findViewById(TXT_PASS_CODE);
				final EditText txtAge = (EditText) layout
						.findViewById(TXT_AGE_CODE);
				builder.setView(layout);
				// The listeners are null here because the real ones are attached after show();
				// getButton returns null before the dialog is shown. A View.OnClickListener set on
				// the button replaces the dialog's automatic dismiss, so invalid input leaves the
				// dialog open.
				builder.setPositiveButton("确认", null);
				builder.setNegativeButton("取消", null);
				final AlertDialog dialog = builder.create();
				dialog.show();
				dialog.getButton(DialogInterface.BUTTON_POSITIVE)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String name = txtName.getText().toString()
										.trim();
								String pass = txtPass.getText().toString()
										.trim();
								String age = txtAge.getText().toString().trim();
								// The checks run in the order account, password, age, and only the
								// first empty field is reported. For example, if both account and
								// password are empty, only the account toast appears. Because the
								// text is trimmed first, a field of spaces counts as empty.
								if (TextUtils.isEmpty(name)) {
									Toast.makeText(context, "账户不能为空！",
											Toast.LENGTH_SHORT).show();
									return;
								}

								if (TextUtils.isEmpty(pass)) {
									Toast.makeText(context, "密码不能为空！",
											Toast.LENGTH_SHORT).show();
									return;
								}

								if (TextUtils.isEmpty(age)) {
									Toast.makeText(context, "年龄不能为空！",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// The callback runs before the dialog is dismissed, and only after
								// all three checks pass.
								callback.confirm(name, pass, age);
								dialog.dismiss();
							}
						});
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Unlike the two-field dialog, the cancel button calls
								// callback.cancel here. Dismissing with the back key does not
								// reach this listener.
								callback.cancel();
								dialog.dismiss();
							}
						});
			}

		});
	}

	public static interface MsgCallback {
		void confirm();
	}

	public interface MsgDoubleCallback {
		void confirm();

		void cancel();
	}

	public static interface MsgThirdCallback {
		void btn1confirm();

		void btn2confirm();
	}

	public interface EditCallback {
		void confirm(String name, String pass);
	}

	public interface EditCallBack2 {
		void cancel();

		void confirm(String name, String pass, String age);
	}

	/**
	 * These ids link createEdit's setId calls to the findViewById lookups. Only the three-field
	 * dialog uses TXT_AGE_CODE.
	 */
	private static final int TXT_NAME_CODE = 1;
	private static final int TXT_PASS_CODE = 2;
	private static final int TXT_AGE_CODE = 3;

	/**
	 * Returns a vertical layout holding the account field (id 1) followed by the password field
	 * (id 2). Callers may append more fields.
	 */
	private static LinearLayout createLogin(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);

		EditText layoutName = createEdit(context, TXT_NAME_CODE, "请输入账号");
		layout.addView(layoutName);

		EditText layoutPass = createEdit(context, TXT_PASS_CODE, "请输入密码");
		layout.addView(layoutPass);

		return layout;
	}

	/**
	 * Creates a full-width, single-line field with the given id and hint. IME_FLAG_NO_EXTRACT_UI
	 * stops the full-screen extract editor in landscape, so the dialog stays visible while typing.
	 */
	private static EditText createEdit(Context context, int id, String hint) {

		EditText txtName = new EditText(context);
		txtName.setId(id);
		txtName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		txtName.setSingleLine(true);
		txtName.setHint(hint);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		txtName.setLayoutParams(lp);
		return txtName;
	}

}
