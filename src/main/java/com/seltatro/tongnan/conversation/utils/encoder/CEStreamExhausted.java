package com.seltatro.tongnan.conversation.utils.encoder;

import java.io.IOException;

/**
 * A checked IOException with no message of its own; callers catching IOException also catch it.
 */
public class CEStreamExhausted extends IOException {
  // the parameterless default constructor is sufficient
}
