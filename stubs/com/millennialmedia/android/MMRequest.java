// Stand-in for the Millennial Media SDK, which no registry here serves: a request that carries nothing.
package com.millennialmedia.android;

public class MMRequest {}
