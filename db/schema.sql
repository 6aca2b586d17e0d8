-- Schema of the time attendance database: tables, views and the stored procedures that the
-- cls_* classes call. Loaded by db/start.sh into TimeAttendance_2008.

CREATE TABLE tbllogin (
    User_ID INT AUTO_INCREMENT PRIMARY KEY,
    User_Name VARCHAR(50) NOT NULL UNIQUE,
    Pass_Word VARCHAR(50) NOT NULL,
    Full_Name VARCHAR(100) NOT NULL DEFAULT '',
    Address VARCHAR(200) NOT NULL DEFAULT '',
    Telephone VARCHAR(50) NOT NULL DEFAULT '',
    Email VARCHAR(100) NOT NULL DEFAULT '',
    Role VARCHAR(10) NOT NULL DEFAULT 'User'
);

CREATE TABLE tbldepartment (
    Department_ID INT AUTO_INCREMENT PRIMARY KEY,
    Department_Name VARCHAR(100) NOT NULL,
    Address VARCHAR(200) NOT NULL DEFAULT '',
    Telephone VARCHAR(50) NOT NULL DEFAULT '',
    Fax VARCHAR(50) NOT NULL DEFAULT '',
    Email VARCHAR(100) NOT NULL DEFAULT '',
    Branch_ID VARCHAR(50) NOT NULL DEFAULT ''
);

CREATE TABLE tblpositions (
    Position_ID INT AUTO_INCREMENT PRIMARY KEY,
    Position_Name VARCHAR(100) NOT NULL,
    Description VARCHAR(200) NOT NULL DEFAULT ''
);

CREATE TABLE tblpersons (
    Person_ID VARCHAR(50) PRIMARY KEY,
    Full_Name VARCHAR(100) NOT NULL,
    Address VARCHAR(200) NOT NULL DEFAULT '',
    Telephone VARCHAR(50) NOT NULL DEFAULT '',
    Email VARCHAR(100) NOT NULL DEFAULT '',
    Department_ID INT NOT NULL,
    Position_ID INT NOT NULL
);

CREATE TABLE tbltimeworks (
    Timeworks_ID INT AUTO_INCREMENT PRIMARY KEY,
    Input_Morning TIME NOT NULL,
    Output_Morning TIME NOT NULL,
    Input_Affermoon TIME NOT NULL,
    Output_affermoon TIME NOT NULL
);

CREATE TABLE tblfingerlock (
    FingerLock_ID INT AUTO_INCREMENT PRIMARY KEY,
    FingerLock_Name VARCHAR(100) NOT NULL,
    Description VARCHAR(50) NOT NULL DEFAULT ''
);

CREATE TABLE tblfingerprint (
    Finger_ID INT AUTO_INCREMENT PRIMARY KEY,
    Template_Finger BLOB NOT NULL,
    Person_ID VARCHAR(50) NOT NULL
);

CREATE TABLE tblperson_fingerlock (
    Person_FingerLock_ID INT NOT NULL,
    Person_ID VARCHAR(50) NOT NULL,
    FingerLock_ID INT NOT NULL,
    PRIMARY KEY (Person_FingerLock_ID, FingerLock_ID)
);

CREATE TABLE tbllogtime (
    Log_ID INT AUTO_INCREMENT PRIMARY KEY,
    Module_ID INT NOT NULL,
    Person_ID VARCHAR(50) NOT NULL,
    Log_Time TIME NOT NULL,
    Date_time DATE NOT NULL
);

CREATE TABLE tblcompany (
    Company_ID INT AUTO_INCREMENT PRIMARY KEY,
    Company_Name VARCHAR(100) NOT NULL,
    Address VARCHAR(200) NOT NULL DEFAULT '',
    Telephone VARCHAR(50) NOT NULL DEFAULT '',
    Fax VARCHAR(50) NOT NULL DEFAULT '',
    Website VARCHAR(100) NOT NULL DEFAULT '',
    Logo VARCHAR(200) NOT NULL DEFAULT '',
    Email VARCHAR(100) NOT NULL DEFAULT ''
);

CREATE VIEW list_module_person AS
    SELECT p.Person_ID, p.Full_Name, pf.Person_FingerLock_ID, pf.FingerLock_ID
    FROM tblperson_fingerlock pf INNER JOIN tblpersons p ON pf.Person_ID = p.Person_ID;

CREATE VIEW list_logtime AS
    SELECT l.Log_ID, l.Module_ID, IFNULL(f.FingerLock_Name, '') AS FingerLock_Name, l.Person_ID,
           IFNULL(p.Full_Name, '') AS Full_Name, l.Log_Time, l.Date_time
    FROM tbllogtime l
    LEFT JOIN tblfingerlock f ON f.Description = CAST(l.Module_ID AS CHAR)
    LEFT JOIN tblpersons p ON p.Person_ID = l.Person_ID;

INSERT INTO tbllogin (User_Name, Pass_Word, Full_Name, Address, Telephone, Email, Role)
    VALUES ('admin', 'admin', 'Administrator', '', '', '', 'Admin');

DELIMITER //

CREATE PROCEDURE sp_insert_login(IN pUser_Name VARCHAR(50), IN pPass_Word VARCHAR(50), IN pFull_Name VARCHAR(100),
    IN pAddress VARCHAR(200), IN pTelephone VARCHAR(50), IN pEmail VARCHAR(100), IN pRole VARCHAR(10))
BEGIN
    INSERT INTO tbllogin (User_Name, Pass_Word, Full_Name, Address, Telephone, Email, Role)
        VALUES (pUser_Name, pPass_Word, pFull_Name, pAddress, pTelephone, pEmail, pRole);
END //

CREATE PROCEDURE sp_update_login(IN pUser_ID INT, IN pFull_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pEmail VARCHAR(100), IN pRole VARCHAR(10))
BEGIN
    UPDATE tbllogin SET Full_Name = pFull_Name, Address = pAddress, Telephone = pTelephone,
        Email = pEmail, Role = pRole WHERE User_ID = pUser_ID;
END //

CREATE PROCEDURE sp_delete_login(IN pUser_ID INT)
BEGIN
    DELETE FROM tbllogin WHERE User_ID = pUser_ID;
END //

CREATE PROCEDURE sp_update_logn(IN pUser_ID INT, IN pFull_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pEmail VARCHAR(100))
BEGIN
    UPDATE tbllogin SET Full_Name = pFull_Name, Address = pAddress, Telephone = pTelephone,
        Email = pEmail WHERE User_ID = pUser_ID;
END //

CREATE PROCEDURE sp_update_password(IN pUser_Name VARCHAR(50), IN pPass_Word VARCHAR(50))
BEGIN
    UPDATE tbllogin SET Pass_Word = pPass_Word WHERE User_Name = pUser_Name;
END //

CREATE PROCEDURE sp_insert_person(IN pPerson_ID VARCHAR(50), IN pFull_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pEmail VARCHAR(100), IN pDepartment_ID INT, IN pPosition_ID INT)
BEGIN
    INSERT INTO tblpersons VALUES (pPerson_ID, pFull_Name, pAddress, pTelephone, pEmail, pDepartment_ID, pPosition_ID);
END //

CREATE PROCEDURE sp_update_person(IN pPerson_ID VARCHAR(50), IN pFull_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pEmail VARCHAR(100), IN pDepartment_ID INT, IN pPosition_ID INT)
BEGIN
    UPDATE tblpersons SET Full_Name = pFull_Name, Address = pAddress, Telephone = pTelephone, Email = pEmail,
        Department_ID = pDepartment_ID, Position_ID = pPosition_ID WHERE Person_ID = pPerson_ID;
END //

CREATE PROCEDURE sp_delete_person(IN pPerson_ID VARCHAR(50))
BEGIN
    DELETE FROM tblpersons WHERE Person_ID = pPerson_ID;
END //

CREATE PROCEDURE sp_insert_department(IN pDepartment_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pFax VARCHAR(50), IN pEmail VARCHAR(100), IN pBranch_ID VARCHAR(50))
BEGIN
    INSERT INTO tbldepartment (Department_Name, Address, Telephone, Fax, Email, Branch_ID)
        VALUES (pDepartment_Name, pAddress, pTelephone, pFax, pEmail, pBranch_ID);
END //

CREATE PROCEDURE sp_update_department(IN pDepartment_ID INT, IN pDepartment_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pFax VARCHAR(50), IN pEmail VARCHAR(100), IN pBranch_ID VARCHAR(50))
BEGIN
    UPDATE tbldepartment SET Department_Name = pDepartment_Name, Address = pAddress, Telephone = pTelephone,
        Fax = pFax, Email = pEmail, Branch_ID = pBranch_ID WHERE Department_ID = pDepartment_ID;
END //

CREATE PROCEDURE sp_delete_department(IN pDepartment_ID INT)
BEGIN
    DELETE FROM tbldepartment WHERE Department_ID = pDepartment_ID;
END //

CREATE PROCEDURE sp_insert_positions(IN pPosition_Name VARCHAR(100), IN pDescription VARCHAR(200))
BEGIN
    INSERT INTO tblpositions (Position_Name, Description) VALUES (pPosition_Name, pDescription);
END //

CREATE PROCEDURE sp_update_positions(IN pPosition_ID INT, IN pPosition_Name VARCHAR(100), IN pDescription VARCHAR(200))
BEGIN
    UPDATE tblpositions SET Position_Name = pPosition_Name, Description = pDescription WHERE Position_ID = pPosition_ID;
END //

CREATE PROCEDURE sp_delete_position(IN pPosition_ID INT)
BEGIN
    DELETE FROM tblpositions WHERE Position_ID = pPosition_ID;
END //

CREATE PROCEDURE sp_insert_timeworks(IN pInput_Morning TIME, IN pOutput_Morning TIME,
    IN pInput_Affermoon TIME, IN pOutput_affermoon TIME)
BEGIN
    INSERT INTO tbltimeworks (Input_Morning, Output_Morning, Input_Affermoon, Output_affermoon)
        VALUES (pInput_Morning, pOutput_Morning, pInput_Affermoon, pOutput_affermoon);
END //

CREATE PROCEDURE sp_update_timeworks(IN pTimeworks_ID INT, IN pInput_Morning TIME, IN pOutput_Morning TIME,
    IN pInput_Affermoon TIME, IN pOutput_affermoon TIME)
BEGIN
    UPDATE tbltimeworks SET Input_Morning = pInput_Morning, Output_Morning = pOutput_Morning,
        Input_Affermoon = pInput_Affermoon, Output_affermoon = pOutput_affermoon WHERE Timeworks_ID = pTimeworks_ID;
END //

CREATE PROCEDURE sp_delete_timework(IN pTimeworks_ID INT)
BEGIN
    DELETE FROM tbltimeworks WHERE Timeworks_ID = pTimeworks_ID;
END //

CREATE PROCEDURE sp_insert_fingerlock(IN pFingerLock_Name VARCHAR(100), IN pDescription VARCHAR(50))
BEGIN
    INSERT INTO tblfingerlock (FingerLock_Name, Description) VALUES (pFingerLock_Name, pDescription);
END //

CREATE PROCEDURE sp_update_fingerlock(IN pFingerLock_ID INT, IN pFingerLock_Name VARCHAR(100), IN pDescription VARCHAR(50))
BEGIN
    UPDATE tblfingerlock SET FingerLock_Name = pFingerLock_Name, Description = pDescription WHERE FingerLock_ID = pFingerLock_ID;
END //

CREATE PROCEDURE sp_delete_fingerlock(IN pFingerLock_ID INT)
BEGIN
    DELETE FROM tblfingerlock WHERE FingerLock_ID = pFingerLock_ID;
END //

CREATE PROCEDURE sp_insert_fingerprint(IN pTemplate_Finger BLOB, IN pPerson_ID VARCHAR(50))
BEGIN
    INSERT INTO tblfingerprint (Template_Finger, Person_ID) VALUES (pTemplate_Finger, pPerson_ID);
END //

CREATE PROCEDURE sp_update_fingerprint(IN pFinger_ID INT, IN pTemplate_Finger BLOB, IN pPerson_ID VARCHAR(50))
BEGIN
    UPDATE tblfingerprint SET Template_Finger = pTemplate_Finger, Person_ID = pPerson_ID WHERE Finger_ID = pFinger_ID;
END //

CREATE PROCEDURE sp_delete_fingerprint(IN pPerson_ID VARCHAR(50))
BEGIN
    DELETE FROM tblfingerprint WHERE Person_ID = pPerson_ID;
END //

CREATE PROCEDURE sp_insert_person_fingerlock(IN pPerson_FingerLock_ID INT, IN pPerson_ID VARCHAR(50), IN pFingerLock_ID INT)
BEGIN
    INSERT INTO tblperson_fingerlock (Person_FingerLock_ID, Person_ID, FingerLock_ID)
        VALUES (pPerson_FingerLock_ID, pPerson_ID, pFingerLock_ID);
END //

CREATE PROCEDURE sp_update_person_fingerlock(IN pPerson_FingerLock_ID INT, IN pPerson_ID VARCHAR(50), IN pFingerLock_ID INT)
BEGIN
    UPDATE tblperson_fingerlock SET Person_ID = pPerson_ID
        WHERE Person_FingerLock_ID = pPerson_FingerLock_ID AND FingerLock_ID = pFingerLock_ID;
END //

CREATE PROCEDURE sp_delete_person_fingerlock(IN pPerson_FingerLock_ID INT, IN pFingerLock_ID INT)
BEGIN
    DELETE FROM tblperson_fingerlock WHERE Person_FingerLock_ID = pPerson_FingerLock_ID AND FingerLock_ID = pFingerLock_ID;
END //

CREATE PROCEDURE sp_insert_checktime(IN pPerson_ID VARCHAR(50), IN pModule_ID INT)
BEGIN
    INSERT INTO tbllogtime (Module_ID, Person_ID, Log_Time, Date_time) VALUES (pModule_ID, pPerson_ID, CURTIME(), CURDATE());
END //

CREATE PROCEDURE sp_insert_company(IN pCompany_Name VARCHAR(100), IN pAddress VARCHAR(200), IN pTelephone VARCHAR(50),
    IN pFax VARCHAR(50), IN pWebsite VARCHAR(100), IN pLogo VARCHAR(200), IN pEmail VARCHAR(100))
BEGIN
    INSERT INTO tblcompany (Company_Name, Address, Telephone, Fax, Website, Logo, Email)
        VALUES (pCompany_Name, pAddress, pTelephone, pFax, pWebsite, pLogo, pEmail);
END //

CREATE PROCEDURE sp_update_company(IN pCompany_ID INT, IN pCompany_Name VARCHAR(100), IN pAddress VARCHAR(200),
    IN pTelephone VARCHAR(50), IN pFax VARCHAR(50), IN pWebsite VARCHAR(100), IN pLogo VARCHAR(200), IN pEmail VARCHAR(100))
BEGIN
    UPDATE tblcompany SET Company_Name = pCompany_Name, Address = pAddress, Telephone = pTelephone, Fax = pFax,
        Website = pWebsite, Logo = pLogo, Email = pEmail WHERE Company_ID = pCompany_ID;
END //

CREATE PROCEDURE sp_delete_company(IN pCompany_ID INT)
BEGIN
    DELETE FROM tblcompany WHERE Company_ID = pCompany_ID;
END //

DELIMITER ;
