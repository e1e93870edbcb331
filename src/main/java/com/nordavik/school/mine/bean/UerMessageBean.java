/*
 * Carries one student's registration record under data, as 39 string fields in DataBean. Every
 * field except idNumber, name and studentCode has a setter, so a form can write its edits into the
 * same object it read. Those three keep whatever value they were read with. No field is checked or
 * converted: dates, distances, phone numbers and yes/no answers are all kept as the exact strings
 * given.
 */
package com.nordavik.school.mine.bean;

/**
 * The student's registration record (信息采集): personal, family and origin details, read and
 * saved as one JSON object.
 */
public class UerMessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole record at once; passing null makes getData() return null, so readers must
     * check it before reaching any field.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String and stays null until filled or set, so an unanswered item reads as
     * null rather than as an empty string.
     */
    public static class DataBean {
        private String birthPlace;
        /**
         * dateAdmission and dateBirth are plain strings; their format is whatever was read or set,
         * and no date parsing or range check happens here.
         */
        private String dateAdmission;
        private String dateBirth;
        private String domicile;
        private String familySituation;
        /**
         * The father's and the mother's employer, phone and name are three separate fields each,
         * and each is set on its own with no link between them.
         */
        private String fatherCompany;
        private String fatherMobile;
        private String fatherName;
        private String graduateSchool;
        /**
         * The guardian's name and ID number are kept apart from both parents' fields, so filling
         * in a parent does not fill in the guardian or the other way round.
         */
        private String guardianIdNumber;
        private String guardianName;
        /**
         * havePriority, like the is* fields below, is a string flag; no value is checked, so
         * callers must write the same values the record was read with.
         */
        private String havePriority;
        private String healthStatus;
        private String homeAddress;
        private String homeMobile;
        private String idNumber;
        private String isAlone;
        /**
         * isAlone through isSingle are yes/no style answers stored as strings; this class neither
         * converts them to booleans nor limits them to any set of values.
         */
        private String isFloating;
        private String isNotLocal;
        private String isNotMainland;
        private String isOrphan;
        private String isPrePrimaryEducation;
        private String isSingle;
        /**
         * localPersonName and localPersonRelationship describe one contact, but nothing ties them
         * together, so setting one leaves the other unchanged.
         */
        private String localPersonName;
        private String localPersonRelationship;
        private String motherCompany;
        private String motherMobile;
        private String motherName;
        private String name;
        private String nation;
        private String needAidFinancially;
        private String oneSupplement;
        private String politicalStatus;
        private String postCode;
        /**
         * schoolDistance is text, not a number, so any unit, rounding or extra wording stays
         * exactly as entered.
         */
        private String schoolDistance;
        private String sex;
        private String speciality;
        private String studentCode;
        private String tripMode;

        public String getBirthPlace() {
            return birthPlace;
        }

        /**
         * Each setter here and below stores the value as passed, including null, with no trimming
         * or validation.
         */
        public void setBirthPlace(String birthPlace) {
            this.birthPlace = birthPlace;
        }

        public String getDateAdmission() {
            return dateAdmission;
        }

        public void setDateAdmission(String dateAdmission) {
            this.dateAdmission = dateAdmission;
        }

        public String getDateBirth() {
            return dateBirth;
        }

        public void setDateBirth(String dateBirth) {
            this.dateBirth = dateBirth;
        }

        public String getDomicile() {
            return domicile;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public String getFamilySituation() {
            return familySituation;
        }

        public void setFamilySituation(String familySituation) {
            this.familySituation = familySituation;
        }

        public String getFatherCompany() {
            return fatherCompany;
        }

        public void setFatherCompany(String fatherCompany) {
            this.fatherCompany = fatherCompany;
        }

        public String getFatherMobile() {
            return fatherMobile;
        }

        public void setFatherMobile(String fatherMobile) {
            this.fatherMobile = fatherMobile;
        }

        public String getFatherName() {
            return fatherName;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }

        public void setGraduateSchool(String graduateSchool) {
            this.graduateSchool = graduateSchool;
        }

        public String getGuardianIdNumber() {
            return guardianIdNumber;
        }

        public void setGuardianIdNumber(String guardianIdNumber) {
            this.guardianIdNumber = guardianIdNumber;
        }

        public String getGuardianName() {
            return guardianName;
        }

        public void setGuardianName(String guardianName) {
            this.guardianName = guardianName;
        }

        public String getHavePriority() {
            return havePriority;
        }

        public void setHavePriority(String havePriority) {
            this.havePriority = havePriority;
        }

        public String getHealthStatus() {
            return healthStatus;
        }

        public void setHealthStatus(String healthStatus) {
            this.healthStatus = healthStatus;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getHomeMobile() {
            return homeMobile;
        }

        public void setHomeMobile(String homeMobile) {
            this.homeMobile = homeMobile;
        }

        /**
         * No setIdNumber exists: the student's own ID number can be read back but not changed
         * through this class.
         */
        public String getIdNumber() {
            return idNumber;
        }

        public String getIsAlone() {
            return isAlone;
        }

        public void setIsAlone(String isAlone) {
            this.isAlone = isAlone;
        }

        public String getIsFloating() {
            return isFloating;
        }

        public void setIsFloating(String isFloating) {
            this.isFloating = isFloating;
        }

        public String getIsNotLocal() {
            return isNotLocal;
        }

        public void setIsNotLocal(String isNotLocal) {
            this.isNotLocal = isNotLocal;
        }

        public String getIsNotMainland() {
            return isNotMainland;
        }

        public void setIsNotMainland(String isNotMainland) {
            this.isNotMainland = isNotMainland;
        }

        public String getIsOrphan() {
            return isOrphan;
        }

        public void setIsOrphan(String isOrphan) {
            this.isOrphan = isOrphan;
        }

        public String getIsPrePrimaryEducation() {
            return isPrePrimaryEducation;
        }

        public void setIsPrePrimaryEducation(String isPrePrimaryEducation) {
            this.isPrePrimaryEducation = isPrePrimaryEducation;
        }

        public String getIsSingle() {
            return isSingle;
        }

        public void setIsSingle(String isSingle) {
            this.isSingle = isSingle;
        }

        public String getLocalPersonName() {
            return localPersonName;
        }

        public void setLocalPersonName(String localPersonName) {
            this.localPersonName = localPersonName;
        }

        public String getLocalPersonRelationship() {
            return localPersonRelationship;
        }

        public void setLocalPersonRelationship(String localPersonRelationship) {
            this.localPersonRelationship = localPersonRelationship;
        }

        public String getMotherCompany() {
            return motherCompany;
        }

        public void setMotherCompany(String motherCompany) {
            this.motherCompany = motherCompany;
        }

        public String getMotherMobile() {
            return motherMobile;
        }

        public void setMotherMobile(String motherMobile) {
            this.motherMobile = motherMobile;
        }

        public String getMotherName() {
            return motherName;
        }

        public void setMotherName(String motherName) {
            this.motherName = motherName;
        }

        /**
         * name has no setter either, so, like idNumber, it keeps the value it was read with.
         */
        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getNeedAidFinancially() {
            return needAidFinancially;
        }

        public void setNeedAidFinancially(String needAidFinancially) {
            this.needAidFinancially = needAidFinancially;
        }

        public String getOneSupplement() {
            return oneSupplement;
        }

        public void setOneSupplement(String oneSupplement) {
            this.oneSupplement = oneSupplement;
        }

        public String getPoliticalStatus() {
            return politicalStatus;
        }

        public void setPoliticalStatus(String politicalStatus) {
            this.politicalStatus = politicalStatus;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getSchoolDistance() {
            return schoolDistance;
        }

        public void setSchoolDistance(String schoolDistance) {
            this.schoolDistance = schoolDistance;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        /**
         * studentCode has no setter; the code read into the record is the code it keeps.
         */
        public String getStudentCode() {
            return studentCode;
        }

        public String getTripMode() {
            return tripMode;
        }

        public void setTripMode(String tripMode) {
            this.tripMode = tripMode;
        }
    }
}
