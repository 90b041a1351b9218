// Stand-in for the legacy AdMob SDK's AdRequest, which no registry serves: an empty request.
package com.google.ads;

public class AdRequest
{
}
