/*
 * A Guice module that registers the core utilities, extractors, error handler, engine adapter,
 * context builder and template writer. Each bind call names only the class, with no target or
 * scope, so the injector builds that class itself and, under Guice's default scope, gives a new
 * instance at each injection. Classes that other classes here use but that are not listed, such as
 * some extractors of CodeContextBuilder, are not bound in this module.
 */
package com.minelio.plugin.idea.base.core.context;

import com.minelio.plugin.idea.base.core.context.extractor.LayoutIdExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.LayoutResourceExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.MemberResourceExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.MethodResourceExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.ViewBindingUsageExtractor;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.FileUtil;
import com.minelio.plugin.idea.base.core.context.util.PackageFinderHelper;
import com.minelio.plugin.idea.base.core.context.util.PackageUtil;
import com.minelio.plugin.idea.base.core.context.util.PathUtil;
import com.minelio.plugin.idea.base.engine.EngineAdapter;
import com.minelio.plugin.idea.base.error.android.ErrorHandler;
import com.google.inject.AbstractModule;

public class CoreModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ClassUtil.class);
        bind(FileUtil.class);
        bind(PackageUtil.class);
        bind(PathUtil.class);
        bind(ErrorHandler.class);
        bind(LayoutIdExtractor.class);
        bind(EngineAdapter.class);
        bind(LayoutResourceExtractor.class);
        bind(MethodResourceExtractor.class);
        bind(MemberResourceExtractor.class);
        bind(ViewBindingUsageExtractor.class);
        bind(PackageFinderHelper.class);
        bind(CodeContextBuilder.class);
        bind(TemplateWriter.class);
    }
}
