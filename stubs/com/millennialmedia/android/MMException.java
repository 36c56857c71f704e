// Stand-in for the Millennial Media SDK, which no registry here serves.
package com.millennialmedia.android;

public class MMException extends Exception {}
