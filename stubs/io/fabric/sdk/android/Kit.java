// Stand-in for the Fabric kit type: what Fabric.with() starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
