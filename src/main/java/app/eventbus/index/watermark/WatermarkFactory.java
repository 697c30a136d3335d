package app.eventbus.index.watermark;

/**
 * The watermark builder of common.watermark.util.WatermarkFactory, under the name this package's callers use.
 */
public final class WatermarkFactory extends common.watermark.util.WatermarkFactory {

    private WatermarkFactory() {
    }
}
