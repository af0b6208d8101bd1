package com.dorrarel.frontend.engine.context.model;

/**
 * A view with an id in the layout the file refers to: its id, its view type and how the class
 * already uses it (a field initialized with it, a click listener bound to it).
 */
public class LayoutResource {

    private final ResourceId resourceId;
    private final ResourceType resourceType;
    private final LayoutUsage layoutUsage = new LayoutUsage();

    public LayoutResource(String id, ResourceType resourceType) {
        this.resourceId = new ResourceId(id);
        this.resourceType = resourceType;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public LayoutUsage getLayoutUsage() {
        return layoutUsage;
    }

    @Override
    public String toString() {
        return "LayoutResource{" + resourceType + " @id/" + resourceId.getName() +
                ", initialized=" + layoutUsage.isInitialized() +
                ", clickListenerAvailable=" + layoutUsage.isClickListenerAvailable() + '}';
    }

    /**
     * The id as written after "@+id/" or "R.id.".
     */
    public static class ResourceId {

        private final String name;

        public ResourceId(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class LayoutUsage {

        private boolean initialized;
        private boolean clickListenerAvailable;

        public boolean isInitialized() {
            return initialized;
        }

        public void setInitialized(boolean initialized) {
            this.initialized = initialized;
        }

        public boolean isClickListenerAvailable() {
            return clickListenerAvailable;
        }

        public void setClickListenerAvailable(boolean clickListenerAvailable) {
            this.clickListenerAvailable = clickListenerAvailable;
        }
    }
}
