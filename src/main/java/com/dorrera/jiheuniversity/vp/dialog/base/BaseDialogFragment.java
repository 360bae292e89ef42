/*
 * Catches the IllegalStateException that show can throw and reports it instead of crashing,
 * attaching the exception message and the supported ABI list.
 */
package com.dorrera.jiheuniversity.vp.dialog.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.raltevia.core.tools.AppTool;
import com.raltevia.core.tools.CrashReportUtils;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException illegalStateException) {
            String cpunameString = AppTool.getAllSupportedAbi();
            // The reported exception carries the subclass's simple name, so each dialog type can
            // be told apart in reports.
            CrashReportUtils.postException(new RuntimeException(getClass().getSimpleName() + "BaseDialogFragmentShow"), getContext(), illegalStateException.getMessage(), cpunameString, 120040);
        }
    }
}
