package com.minelio.plugin.idea.base.core.context.extractor;

/**
 * Extractor for the view ids of a layout. CoreModule binds it; the ids themselves are read by
 * LayoutResourceExtractor through LayoutUtils, so it has no members yet.
 */
public class LayoutIdExtractor extends BaseResourceExtractor {
}
