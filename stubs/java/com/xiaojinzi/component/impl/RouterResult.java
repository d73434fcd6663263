// Stand-in for xiaojinzi Component's RouterResult (handed to callbacks when a routed page has answered).
package com.xiaojinzi.component.impl;

public class RouterResult {
}
