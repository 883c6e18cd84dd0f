/*
 * Identifies an instruction set by version, company and framework, with equality on version plus a
 * case-insensitive company match; the framework takes no part in equals or hashCode.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

public final class InstructionSetInfo {
    private long version;
    private String company;
    private String framework;

    public InstructionSetInfo(long version, String company, String framework){
        this.version = version;
        this.company = company;
        this.framework = framework;
    }

    @Override
    public boolean equals(Object o) {
        boolean returnValue = false;
        if(o != null && this.getClass() == o.getClass()) {
            InstructionSetInfo other = (InstructionSetInfo)o;
            if(this.version == other.version && this.company.equalsIgnoreCase(other.company)) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    @Override
    public int hashCode() {
        // Mixes the version's Long hash with a case-folded company hash so that objects equal
        // under equalsIgnoreCase hash alike; for version 3 and company "Ab" it is 31 * (3 + 31) +
        // 3105 = 4159, and "AB" gives the same.
        int hash = (Long.valueOf(this.version).hashCode() + 31);
        hash = 31 * hash + (this.company == null?0:caseInsensitiveHash(this.company));
        return hash;
    }

    /**
     * Folds each code point through upper then lower case, matching the comparison
     * equalsIgnoreCase makes, and combines them like String.hashCode; stepping by charCount treats
     * a surrogate pair as one code point.
     */
    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFramework() {
        return framework;
    }

    public void setFramework(String framework) {
        this.framework = framework;
    }
}
