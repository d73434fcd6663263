/*
 * Checked IOException signalling malformed input, carrying a caller-supplied message.
 */
package com.seltatro.tongnan.conversation.utils.encoder;

import java.io.IOException;

public class CEFormatException extends IOException {


	public CEFormatException(String s) {
		super(s);
	}

}
