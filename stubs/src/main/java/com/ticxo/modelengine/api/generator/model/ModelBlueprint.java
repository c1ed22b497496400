// Stand-in for ModelEngine's ModelBlueprint: the model an id names, from which active models are
// made.
package com.ticxo.modelengine.api.generator.model;

public class ModelBlueprint {
    private final String name;

    public ModelBlueprint(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
