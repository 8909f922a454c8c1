// Stand-in for Flutter's transparency setting (no renderer here; the value is only passed in a container's arguments).
package io.flutter.embedding.android;

public enum TransparencyMode {
    transparent
}
