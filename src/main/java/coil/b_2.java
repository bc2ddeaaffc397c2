package coil;

import coil.request.ImageRequest;

// Event listener factory body that listens to nothing.
public final class b_2 {
    private b_2() {
    }

    public static EventListener a(ImageRequest request) {
        return EventListener.NONE;
    }
}
