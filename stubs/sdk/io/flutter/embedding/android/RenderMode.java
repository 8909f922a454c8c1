// Stand-in for Flutter's render mode setting (no renderer here; the value is only passed in a container's arguments).
package io.flutter.embedding.android;

public enum RenderMode {
    texture
}
