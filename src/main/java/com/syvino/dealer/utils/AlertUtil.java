/*
 * Builds and immediately shows Android AlertDialogs (plain message, confirm, single-choice and
 * multi-choice list) and reports button presses and cancellations through the callback interfaces
 * declared here. Each helper creates its own AlertDialog.Builder, sets the buttons, shows the
 * dialog and returns at once, so results arrive later on the callback. The list dialogs do not
 * record choices as they are clicked; they read the checked rows from the dialog's ListView when
 * OK is pressed.
 */
package com.syvino.dealer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import java.util.ArrayList;

public class AlertUtil {

    //Callback interface to pass the click value
    public interface IAlertCallback {
        public void onOKClick();

        public void onCancelClick();


    }

    public interface IDateCallback {
        public void onOKClick(String screenDate, String serverDate);
    }

    public interface IDateCallback2 {
        public void onOKClick(String screenDate, String serverDate);

        public void onClearClick();
    }

    public interface IAlertSingleSelection {

        public void onOkClick(String selectedString, int selectedIndex);

        public void onCancelClick();
    }


    /**
     * onOkClick receives two parallel lists, text and index, in ascending index order.
     */
    public interface IAlertMultiSel {

        public void onOkClick(ArrayList<String> al_selectedStrings, ArrayList<Integer> al_SelectedIndexes);

        public void onCancelClick();

        public void onNeutralButtonClick();
    }


    //Method to show the AlertDialog with simple text and only with OK button support.
    public static void showSimpleMessage(Context cnt, String msg) {
        // An empty title with isTitlePresent false means no title is set.
        showAlert(cnt, msg, "OK", "", false, null);

    }

    public static void showSimpleMessage(Context cnt, String msg, final IAlertCallback callback) {
        showAlert(cnt, msg, "OK", "", false, callback);
    }

    //method to show alert dialog with single button support
    public static void showAlert(final Context cnt, String msg, String positiveBtnText, String title, boolean isTitlePresent, final IAlertCallback callback) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(cnt);

        if (isTitlePresent)
            dialog.setTitle(title);

        dialog.setMessage(msg);
        dialog.setPositiveButton(positiveBtnText, (dialog1, which) -> {
            if (callback != null) callback.onOKClick();
        });

        // Because the dialog is made non-cancelable below, back presses and outside taps do not
        // dismiss it, so the positive button is the normal way to close it.
        dialog.setOnCancelListener(dialog12 -> {
            if (callback != null) callback.onCancelClick();
        });

        dialog.setCancelable(false);

        dialog.create().show();
    }


    public static void showConfirmMessage(final Context cnt, String msg, final IAlertCallback callback) {
        showMessageWithCancelOk(cnt, msg, "OK", "CANCEL", "", false, callback);
    }

    public static void showMessageWithCancelOk(final Context cnt, String msg, String positiveBtnText, String negativeBtnText, String title, boolean isTitlePresent, final IAlertCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(cnt);
        if (isTitlePresent)
            dialog.setTitle(title);

        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setPositiveButton(positiveBtnText, (dialog1, which) -> {
            if (callback != null) {
                callback.onOKClick();
            }
        });
        // Both the negative button and a back press or outside tap end up in onCancelClick, so the
        // callback cannot tell them apart.
        dialog.setNegativeButton(negativeBtnText, (dialog1, which) -> {
            if (callback != null) {
                callback.onCancelClick();
            }
        });
        dialog.setOnCancelListener(dialog12 -> {
            if (callback != null) {
                callback.onCancelClick();
            }
        });
        dialog.create().show();
    }

    //show dialog with single selection
    public static void showSingleSelectionDialog(Context cnt, final ArrayList<String> al_items, int defaultSelectedIndex, final IAlertSingleSelection listener, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cnt);


        //convert the arraylist to charsequence string array
        builder.setSingleChoiceItems(al_items.toArray(new CharSequence[al_items.size()]), defaultSelectedIndex, null);


        builder.setCancelable(true);

        builder.setPositiveButton("OK", (dialog, which) -> {
            AlertDialog alertDialog = (AlertDialog) dialog;
            // getCheckedItemPosition gives INVALID_POSITION when nothing is checked (for example,
            // defaultSelectedIndex of -1 and no tap), and in that case OK reports nothing.
            int selectedPosition = alertDialog.getListView().getCheckedItemPosition();
            if (selectedPosition != ListView.INVALID_POSITION) {
                listener.onOkClick(al_items.get(selectedPosition), selectedPosition);
            }
        });

        // The listener is called without a null check here and in the OK handler, so callers must
        // pass a non-null listener.
        builder.setNegativeButton("CANCEl", (dialog, which) -> listener.onCancelClick());

        if (!TextUtils.isEmpty(title)) builder.setTitle(title);

        builder.create().show();

    }


    public static void showMultipleSelectionDialog(Context cnt, final ArrayList<String> al_items, ArrayList<Integer> alreadySelectedPositions, final IAlertMultiSel listener, String title) {
        // Passing an empty neutral text means no neutral button is added.
        showMultipleSelectionDialog(cnt, al_items, alreadySelectedPositions, listener, title, "");
    }

    public static void showMultipleSelectionDialog(Context cnt, final ArrayList<String> al_items, ArrayList<Integer> alreadySelectedPositions, final IAlertMultiSel listener, String title, String neutralButtonText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(cnt);


        // Starts all false, so a null alreadySelectedPositions leaves every row unchecked.
        final boolean[] itemSelected = new boolean[al_items.size()];


        if (alreadySelectedPositions != null) {
            for (int i = 0; i < al_items.size(); i++) {
                // Only indexes inside the item list are checked; with 4 items and
                // alreadySelectedPositions [1, 3, 7], rows 1 and 3 start checked and 7 is ignored.
                itemSelected[i] = alreadySelectedPositions.contains(i);
            }
        }

        builder.setMultiChoiceItems(al_items.toArray(new CharSequence[al_items.size()]), itemSelected, null);

        builder.setCancelable(true);

        //if positive button click, then collect the checked items and their positions
        builder.setPositiveButton("OK", (dialog, which) -> {

            AlertDialog alertDialog = (AlertDialog) dialog;

            ListView lv = alertDialog.getListView();


            // The sparse array has no entry for rows never toggled, and get(i) returns false for
            // those, so they count as unchecked.
            SparseBooleanArray selected = lv.getCheckedItemPositions();

            ArrayList<String> al_selected = new ArrayList<>();
            ArrayList<Integer> al_selectedIndexPos = new ArrayList<>();


            // Walking indexes in order keeps both result lists sorted and aligned: item i's text
            // and its index are added together.
            for (int i = 0; i < al_items.size(); i++) {
                boolean isSelected = selected.get(i);
                if (isSelected) {
                    al_selected.add(al_items.get(i));
                    itemSelected[i] = true;
                    al_selectedIndexPos.add(i);
                }
            }

            listener.onOkClick(al_selected, al_selectedIndexPos);

        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> listener.onCancelClick());

        //show neutral button if text is passed
        if (!TextUtils.isEmpty(neutralButtonText))
            builder.setNeutralButton(neutralButtonText, (dialog, which) -> listener.onNeutralButtonClick());

        //on cancel
        builder.setOnCancelListener(dialog -> listener.onCancelClick());

        if (!TextUtils.isEmpty(title)) builder.setTitle(title);

        builder.create().show();
    }


}
