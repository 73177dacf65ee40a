/*
 * Listener with two notifications, one for terminal status and one for card status; each carries
 * the terminal model, the reader model, an integer status code and an Intent.
 */
package com.rennobex.smartcard.callback;

import android.content.Intent;

import com.rennobex.smartcard.client.SmartCardConstants.ReaderModel;
import com.rennobex.smartcard.client.SmartCardConstants.TerminalModel;

public interface SmartChangeCallback {
	void onTerminalStatusChange(TerminalModel model, ReaderModel version, int status, Intent intent);
	void onCardStatusChange(TerminalModel model, ReaderModel version, int status, Intent intent);
}
