package com.dorrarel.frontend.engine.template;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

/**
 * Renders snippet templates with FreeMarker. A template refers to values as ${id}; lists handed
 * in (e.g. "resources", "members") can be walked with FreeMarker directives and their items read
 * as bean properties (${r.resourceId.name}). Only ${...} interpolates, so "#{" in code stays text.
 */
public class TemplateEngine {

    private final Configuration configuration;

    public TemplateEngine() {
        configuration = new Configuration(Configuration.VERSION_2_3_33);
        configuration.setInterpolationSyntax(Configuration.DOLLAR_INTERPOLATION_SYNTAX);
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        configuration.setNumberFormat("computer");
    }

    /**
     * Renders the template with the given values. A template that does not parse or refers to a
     * missing value fails with an IllegalArgumentException.
     */
    public String parseTemplate(String template, Map<String, Object> params) {
        try {
            Template parsed = new Template("snippet", new StringReader(template), configuration);
            StringWriter out = new StringWriter();
            parsed.process(params, out);
            return out.toString();
        } catch (IOException | TemplateException e) {
            throw new IllegalArgumentException("can not render template: " + e.getMessage(), e);
        }
    }
}
